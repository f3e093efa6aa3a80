package points

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A place saved by the user, or seeded at creation. Float.MAX_VALUE in v or h means that accuracy
 * was unavailable. Names are unique.
 */
@Entity(tableName = "saved", indices = [Index(value = ["l"], unique = true)])
data class PointEntity(
    @ColumnInfo(name = "p")
    val provider: String?,
    @ColumnInfo(name = "l")
    val name: String,
    @ColumnInfo(name = "t")
    val time: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "alt")
    val altitude: Double,
    @ColumnInfo(name = "y")
    val lat: Double,
    @ColumnInfo(name = "x")
    val lng: Double,
    @ColumnInfo(name = "v")
    val vAcc: Float,
    @ColumnInfo(name = "h")
    val hAcc: Float,
) {
    @PrimaryKey(autoGenerate = true)
    @Suppress("PropertyName")
    var _id: Long? = null
}
