package fr.brirorio.altimeter.db

import android.database.sqlite.SQLiteDatabase
import fr.brirorio.altimeter.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AltimeterDBTest {

    @Test
    fun aFreshDatabaseImportsTheOldFileInsteadOfSeeding() {
        val app = AppTestSupport.app
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("e.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE e (_id INTEGER PRIMARY KEY, p TEXT, t INTEGER, u INTEGER, alt REAL, l TEXT, v REAL, h REAL, y REAL, x REAL, y_max REAL, y_min REAL, x_max REAL, x_min REAL)")
            it.execSQL("INSERT INTO e VALUES (1, 'ud', 1000, 1, 812.0, 'Old hut', 4.0, 9.0, 45.1, 6.1, 45.1, 45.1, 6.1, 6.1)")
            it.execSQL("INSERT INTO e VALUES (2, 'gps', 2000, 0, 455.0, NULL, 3.0, 8.0, 44.0, 5.0, 44.001, 43.999, 5.001, 4.999)")
        }
        var saved = listOf<String>()
        var cached: CachedEntity? = null
        thread {
            val dao = AltimeterDB.getInstance(app).dao()
            saved = dao.loadAll().use { c -> List(c.count) { c.moveToPosition(it); c.getString(c.getColumnIndex("l")) } }
            cached = dao.findAt(44.0005, 5.0005)
        }.join()
        assertEquals(listOf("Old hut"), saved)
        assertEquals(455.0, cached!!.altitude, 0.0)
    }
}
