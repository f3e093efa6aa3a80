/*
 * Room database that caches weather reports. It builds one shared instance lazily and provides a
 * helper that returns the cached reports around a location, ordered from nearest to farthest.
 */
package fr.brirorio.altimeter.metar

import androidx.room.Room
import androidx.room.RoomDatabase
import altitude.GeoUtils
import android.content.Context
import android.location.Location
import weather.MetarDao

abstract class MetarDB : RoomDatabase() {

    companion object Factory {
        private var instance: MetarDB? = null

        /**
         * The first call builds the database file named metar-db, and later calls reuse that
         * instance.
         */
        fun getDatabase(context: Context): MetarDB {
            return instance ?: run {
                instance = Room.databaseBuilder(
                    context,
                    MetarDB::class.java,
                    "metar-db"
                ).build()
                instance!!
            }
        }
    }

    abstract fun getDao(): MetarDao

    fun getNearbyMetars(origin: Location) =
        GeoUtils.destinationPoint(origin, 1_000_000.0).let {
            // The far corner of the box is the point GeoUtils.destinationPoint returns for
            // 1,000,000 m, and the near corner mirrors that point across the origin. For example,
            // an origin latitude of 45 with a corner at 54 gives bounds from 36 to 54.
            getDao().findInArea(
                origin.latitude * 2 - it.latitude,
                it.latitude,
                origin.longitude * 2 - it.longitude,
                it.longitude
            ).sortedWith { a, b ->
                val aLoc = Location("").apply {
                    latitude = a.lat
                    longitude = a.lng
                }
                val bLoc = Location("").apply {
                    latitude = b.lat
                    longitude = b.lng
                }
                // Orders rows by their distanceTo in metres from the origin, using temporary
                // Locations built from each row's lat and lng.
                return@sortedWith compareValues(
                    origin.distanceTo(aLoc),
                    origin.distanceTo(bLoc)
                )
            }
        }

}
