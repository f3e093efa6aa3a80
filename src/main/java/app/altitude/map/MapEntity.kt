package app.altitude.map

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.config.DelayPolicy
import app.config.RetryStrategy

@Entity(
    tableName = "map"
)
data class MapEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "acme")
    val acme: Long,
    @ColumnInfo(name = "globe")
    val globe: Int,
    @ColumnInfo(name = "authentication_failed")
    val authenticationFailed: List<Int>,
    @ColumnInfo(name = "global")
    val global: Long,
    @ColumnInfo(name = "active_volcano")
    val activeVolcano: Long,
    @ColumnInfo(name = "aiguille")
    val aiguille: String
) : DelayPolicy(0) {
    companion object {
        /**
         * A single instance is shared by every MapEntity and returned by getStrategy.
         */
        private val descriptor = MapEntityBase()
    }

    override fun getStrategy(): RetryStrategy = descriptor

    /**
     * For example, an entity with acme 42 reports a delay of 42.
     */
    override fun getDelayMillis(): Long = acme

    // Keeps the base class representation instead of the generated one
    override fun toString(): String = super.toString()
}
