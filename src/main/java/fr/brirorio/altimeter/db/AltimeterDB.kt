/*
 * Stores elevation readings in a Room database and fills it on first creation. Callers get the
 * single shared instance from getInstance, which builds the database once and registers a creation
 * callback. That callback either copies rows from an older SQLite file into the "saved" and
 * "cached" tables or inserts default saved points from string resources. saveElevation turns a
 * Location into a CachedEntity, compares it with a stored match through the dao, and inserts it
 * unless the stored entry's vertical accuracy is at least as good.
 */
package fr.brirorio.altimeter.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.location.Location
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.PointDao
import app.debug.CrashLogger
import fr.brirorio.altimeter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.LocationEngine
import points.PointEntity

/**
 * Room database of the elevation cache and the saved places; schema version 4.
 */
@Database(entities = [CachedEntity::class, PointEntity::class], version = 4)
abstract class AltimeterDB : RoomDatabase() {

    /**
     * Room generates the implementation of this abstract accessor, and every read and write in
     * this class goes through it.
     */
    abstract fun dao(): PointDao

    /**
     * Insert failures are logged rather than thrown, so callers never see an exception from the
     * write itself.
     */
    fun saveElevation(location: Location) {
        // ignoring location without altitude and accuracy
        if (!location.hasAltitude() || !location.hasAccuracy()) {
            return
        }
        // The entity is built before the lookup because the dao searches by it, and its bounding
        // box comes from the horizontal accuracy.
        val elevationLocation = CachedEntity.fromLocation(location)
        // check and ignore location based on accuracy
        dao().find(elevationLocation)
            ?.toLocation()
            ?.let {
                val helpers = LocationEngine.helpers
                // The stored entry wins if it has a vertical accuracy and the new reading has
                // none, or if its value is smaller or equal. With 3 m stored, a new 5 m or 3 m
                // reading returns early, but a new 2 m reading falls through to the insert. A
                // stored entry without vertical accuracy never blocks the insert.
                if (helpers.hasVerticalAccuracy(it) && (!helpers.hasVerticalAccuracy(location) || helpers.getVerticalAccuracy(it) <= helpers.getVerticalAccuracy(location))) {
                    return
                }
            }
        try {
            dao().insert(elevationLocation)
        } catch (e: Exception) {
            CrashLogger.getInstance().logMessage("Error while saving location elevation $location", e)
        }
    }

    companion object {

        /**
         * This holds the database built by the first getInstance call. Later calls return the same
         * object whatever context they pass.
         */
        private var INSTANCE: AltimeterDB? = null

        /**
         * The context given on the first call is the one the creation callback captures.
         */
        fun getInstance(context: Context): AltimeterDB {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    context,
                    AltimeterDB::class.java,
                    "altimeter-db",
                ).addCallback(
                    object : RoomDatabase.Callback() {
                        // Room calls this only when it creates the database, so either the
                        // migration or the default seeding runs once for that database.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // migration to Room needed ?
                            val oldDbFile = context.getDatabasePath("e.db")
                            // If the old file exists, its rows are copied; otherwise default
                            // points are seeded. The two never both run.
                            if (oldDbFile.exists()) {
                                // migrating data
                                try {
                                    @SuppressLint("Recycle")
                                    SQLiteDatabase.openDatabase(
                                        oldDbFile.absolutePath,
                                        null,
                                        SQLiteDatabase.OPEN_READONLY,
                                    ).use { oldDb ->
                                        oldDb.query(
                                            "e",
                                            arrayOf(
                                                "_id",
                                                "p", // provider
                                                "t", // time
                                                "u", // user saved
                                                "alt", // altitude
                                                "l", // location name
                                                "v", // vertical accuracy
                                                "h", // horizontal accuracy
                                                // bounding box
                                                "y",
                                                "x",
                                                "y_max",
                                                "y_min",
                                                "x_max",
                                                "x_min",
                                            ),
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                        ).use { cursor ->
                                            if (cursor.moveToFirst()) {
                                                // The "u" flag picks one table for each row: 1 sends
                                                // it to "saved" with its name, and any other value
                                                // sends it to "cached" with its bounding box. Both
                                                // tables receive the shared columns below.
                                                do {
                                                    val userSaved = cursor.getInt(cursor.getColumnIndex("u")) == 1
                                                    val cv = ContentValues()
                                                    if (userSaved) {
                                                        cv.put("l", cursor.getString(cursor.getColumnIndex("l")))
                                                    } else {
                                                        cv.put("y_max", cursor.getDouble(cursor.getColumnIndex("y_max")))
                                                        cv.put("y_min", cursor.getDouble(cursor.getColumnIndex("y_min")))
                                                        cv.put("x_max", cursor.getDouble(cursor.getColumnIndex("x_max")))
                                                        cv.put("x_min", cursor.getDouble(cursor.getColumnIndex("x_min")))
                                                    }
                                                    cv.put("h", cursor.getFloat(cursor.getColumnIndex("h")))
                                                    cv.put("v", cursor.getFloat(cursor.getColumnIndex("v")))
                                                    cv.put("p", cursor.getString(cursor.getColumnIndex("p")))
                                                    cv.put("t", cursor.getLong(cursor.getColumnIndex("t")))
                                                    cv.put("alt", cursor.getDouble(cursor.getColumnIndex("alt")))
                                                    cv.put("y", cursor.getDouble(cursor.getColumnIndex("y")))
                                                    cv.put("x", cursor.getDouble(cursor.getColumnIndex("x")))
                                                    // CONFLICT_IGNORE skips a row that breaks a
                                                    // constraint instead of aborting the copy.
                                                    db.insert(if (userSaved) "saved" else "cached", SQLiteDatabase.CONFLICT_IGNORE, cv)
                                                } while (cursor.moveToNext())
                                            }
                                        }
                                    }
                                } catch (e: SQLiteException) {
                                    // An open or read failure is logged and ends the copy. Rows
                                    // inserted before the failure stay, and onCreate returns
                                    // normally.
                                    CrashLogger.getInstance().logMessage("Unable to migrate old database", e)
                                }
                            } else {
                                // creating default saved points
                                val names = context.resources.getStringArray(R.array.elevation_names)
                                val latitudes = context.resources.getStringArray(R.array.elevation_latitudes)
                                    .map { it.toDouble() }
                                val longitudes = context.resources.getStringArray(R.array.elevation_longitudes)
                                    .map { it.toDouble() }
                                val altitudes = context.resources.getStringArray(R.array.elevation_altitudes)
                                    .map { it.toDouble() }
                                for (i in names.indices) {
                                    val cv = ContentValues()
                                    cv.put("l", names[i])
                                    cv.put("p", "ud")
                                    cv.put("t", System.currentTimeMillis())
                                    cv.put("alt", altitudes[i])
                                    cv.put("y", latitudes[i])
                                    cv.put("x", longitudes[i])
                                    // Float.MAX_VALUE marks an unknown accuracy, the same value
                                    // CachedEntity.toLocation skips when rebuilding a Location.
                                    cv.put("h", Float.MAX_VALUE)
                                    cv.put("v", Float.MAX_VALUE)
                                    db.insert("saved", SQLiteDatabase.CONFLICT_IGNORE, cv)
                                }
                            }
                        }
                    },
                ).build()
            }
            return INSTANCE!!
        }

        /**
         * The call returns at once and the deletion runs later on the IO dispatcher. A read made
         * right after it may still see old rows.
         */
        fun clearDatabase(context: Context) {
            CoroutineScope(Dispatchers.IO).launch {
                getInstance(context).dao().deleteAll()
            }
        }
    }
}
