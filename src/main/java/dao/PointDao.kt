package dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.brirorio.altimeter.db.CachedEntity
import points.PointEntity

/**
 * The elevation cache (table cached) and the saved places (table saved).
 */
@Dao
abstract class PointDao {

    /**
     * The cached elevation whose accuracy box holds the key's position, the most accurate first.
     */
    fun find(key: CachedEntity): CachedEntity? = findAt(key.lat, key.lng)

    @Query("SELECT * FROM cached WHERE :lat BETWEEN y_min AND y_max AND :lng BETWEEN x_min AND x_max ORDER BY v LIMIT 1")
    abstract fun findAt(lat: Double, lng: Double): CachedEntity?

    @Insert
    abstract fun insert(entity: CachedEntity): Long

    @Query("DELETE FROM cached")
    abstract fun deleteAll()

    /** A place whose name is taken is not inserted. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(point: PointEntity): Long

    @Query("UPDATE saved SET l = :name, y = :lat, x = :lng, alt = :altitude, p = :provider, v = :vAcc, h = :hAcc WHERE _id = :id")
    abstract fun update(name: String, lat: Double, lng: Double, altitude: Double, provider: String?, vAcc: Float, hAcc: Float, id: Long): Int

    @Query("DELETE FROM saved WHERE _id = :id")
    abstract fun delete(id: Long): Int

    @Query("SELECT * FROM saved ORDER BY l")
    abstract fun loadAll(): Cursor

    @Query("SELECT _id FROM saved WHERE y = :lat AND x = :lng LIMIT 1")
    abstract fun findIdAt(lat: Double, lng: Double): Long?

    @Query("SELECT * FROM saved WHERE y BETWEEN :latMin AND :latMax AND x BETWEEN :lngMin AND :lngMax")
    abstract fun findInArea(latMin: Double, latMax: Double, lngMin: Double, lngMax: Double): Cursor
}
