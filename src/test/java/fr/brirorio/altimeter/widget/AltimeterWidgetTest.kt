package fr.brirorio.altimeter.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import fr.brirorio.altimeter.AltimeterActivity
import fr.brirorio.altimeter.AltimeterSettings
import fr.brirorio.altimeter.AppTestSupport
import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import fr.brirorio.altimeter.AppTestSupport.locationManager
import fr.brirorio.altimeter.AppTestSupport.remoteValues
import fr.brirorio.altimeter.R
import fr.brirorio.altimeter.db.AltimeterDB
import geo.elevation.EgmGrid
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ElevationServer
import java.util.Calendar
import java.util.concurrent.Executors
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppTestSupport.JobHost::class])
class AltimeterWidgetTest {
    private val manager get() = AppWidgetManager.getInstance(app)
    private val widgets get() = shadowOf(manager)
    private val saved get() = app.getSharedPreferences("fr.brirorio.altimeter.WIDGET", Context.MODE_PRIVATE)
    private val server = ElevationServer("key")

    @After
    fun stopServer() = server.stop()

    /** The app was opened once (remote values fetched); widget work runs on a thread of its own. */
    private fun startApp(autoUpdate: Boolean = false) {
        grantLocation(background = true)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_widget_auto", autoUpdate).commit()
        System.setProperty("elevation.url", server.start() + "/")
        remoteValues(mapOf("pixelprose_api_key" to "key"))
        launch()
        initWork()
    }

    // the worker blocks its thread on a looper, as on a device it runs off the main thread
    private fun initWork() = WorkManagerTestInitHelper.initializeTestWorkManager(
        app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())

    private fun addWidget(provider: Class<out AltimeterWidgetProvider>, layout: Int) =
        widgets.createWidget(provider, layout).also {
            manager.updateAppWidgetOptions(it, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250) })
        }

    /**
     * The host's update of one widget, delivered to its own provider only (Robolectric hands an
     * explicit broadcast to every receiver of its action, so both providers draw each other's ids).
     */
    private fun hostUpdate(id: Int): View {
        widgets.getAppWidgetProviderFor(id).onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return widgets.getViewFor(id)
    }

    private fun runElevationService(until: () -> Boolean) {
        assertTrue(idleUntil { AppTestSupport.pendingJobs() > 0 })
        AppTestSupport.runJobs()
        assertTrue(idleUntil(done = until))
    }

    private fun assertDrawn(view: View) {
        assertEquals(View.VISIBLE, view.findViewById<View>(android.R.id.content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(android.R.id.message).visibility)
        assertNotNull(view.findViewById<ImageView>(android.R.id.title).drawable)
    }

    private fun geoidCorrected(altitude: Double, latitude: Double, longitude: Double) =
        (altitude - EgmGrid.getInstance(app).interpolate(latitude, longitude)).toFloat()

    @Test
    fun fixDrawsBothWidgets() {
        startApp(autoUpdate = true)
        val small = addWidget(AltimeterWidgetSmall::class.java, R.layout.altimeter_widget_small)
        val large = addWidget(AltimeterWidgetLarge::class.java, R.layout.altimeter_widget_large)
        // enabling set the daily refresh for 00:01 tomorrow
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(listOf(tomorrow[Calendar.DAY_OF_YEAR], 0, 1), listOf(at[Calendar.DAY_OF_YEAR], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)

        // and its location updates bring the fix, corrected to the geoid
        giveFix(fix(45.9, 6.9, altitude = 1500.0))
        runElevationService { saved.contains("alt") }
        assertEquals(geoidCorrected(1500.0, 45.9, 6.9), saved.getFloat("alt", 0f), 0.01f)
        assertDrawn(hostUpdate(small))
        val view = hostUpdate(large)
        assertDrawn(view)
        assertEquals(AltimeterSettings.getCoordinateSystem(app).format(45.9f.toDouble(), 6.9f.toDouble(), app).toString(),
            view.findViewById<TextView>(android.R.id.text1).text.toString())
        assertTrue(view.findViewById<TextView>(android.R.id.text2).text.isNotEmpty())
    }

    @Test
    fun fixWithoutAltitudeTakesTheCachedElevation() {
        startApp(autoUpdate = true)
        // an elevation cached before for this place; the API would answer 3300 m here
        thread { AltimeterDB.getInstance(app).saveElevation(fix(45.9, 6.9, altitude = 1234.0)) }.join()
        val small = addWidget(AltimeterWidgetSmall::class.java, R.layout.altimeter_widget_small)
        giveFix(fix(45.9, 6.9))
        runElevationService { saved.contains("alt") }
        assertEquals(1234f, saved.getFloat("alt", 0f), 0.01f)
        assertDrawn(hostUpdate(small))
    }

    @Test
    fun fixWithoutAltitudeElsewhereAsksTheElevationApi() {
        startApp(autoUpdate = true)
        val small = addWidget(AltimeterWidgetSmall::class.java, R.layout.altimeter_widget_small)
        giveFix(fix(45.9, 6.9))
        runElevationService { saved.contains("alt") }
        assertEquals(3300f, saved.getFloat("alt", 0f), 0.01f)
        assertDrawn(hostUpdate(small))
    }

    private fun tap(id: Int) {
        widgets.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        idle()
    }

    /** The worker the tap queued runs once its delay is over, and gets [location]. */
    private fun runWorkerWith(location: Location) {
        val work = WorkManager.getInstance(app).getWorkInfosByTag("fr.brirorio.altimeter.WidgetLocationWorker.TAG").get().single { !it.state.isFinished }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        assertTrue(idleUntil { shadowOf(locationManager).getLocationRequests("gps").isNotEmpty() })
        giveFix(location)
        runElevationService { saved.getFloat("lat", 0f) == location.latitude.toFloat() }
    }

    @Test
    fun tapShowsTheSavedLocationThenANewFix() {
        startApp()
        val large = addWidget(AltimeterWidgetLarge::class.java, R.layout.altimeter_widget_large)
        AltimeterWidgetProvider.saveWidgetLocation(app, fix(45.8, 6.8, altitude = 1000.0))
        idle()
        tap(large)
        // the saved location is shown at once, labelled as such
        assertEquals(app.getString(R.string.saved_location), hostUpdate(large).findViewById<TextView>(android.R.id.text2).text)
        assertEquals(1000f, saved.getFloat("alt", 0f), 0.01f)

        runWorkerWith(fix(45.9, 6.9, altitude = 2000.0))
        assertEquals(geoidCorrected(2000.0, 45.9, 6.9), saved.getFloat("alt", 0f), 0.01f)
        val view = hostUpdate(large)
        assertDrawn(view)
        assertNotEquals(app.getString(R.string.saved_location), view.findViewById<TextView>(android.R.id.text2).text)

        // a later tap refreshes again, its worker on the thread of the first
        tap(large)
        runWorkerWith(fix(45.95, 6.95, altitude = 2500.0))
        assertEquals(geoidCorrected(2500.0, 45.95, 6.95), saved.getFloat("alt", 0f), 0.01f)
    }

    @Test
    fun withoutPermissionTheTapOpensTheAppToAskForIt() {
        initWork()
        val small = addWidget(AltimeterWidgetSmall::class.java, R.layout.altimeter_widget_small)
        val view = widgets.getViewFor(small)
        assertEquals(View.INVISIBLE, view.findViewById<View>(android.R.id.content).visibility)
        assertEquals(app.getString(R.string.no_permission_small), view.findViewById<TextView>(android.R.id.message).text)
        tap(small)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AltimeterActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("altimeter.ASK_PERMISSION", false))
    }
}
