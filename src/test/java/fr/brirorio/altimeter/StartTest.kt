package fr.brirorio.altimeter

import android.Manifest
import android.app.NotificationManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import barometer.BarometricAltitude
import fr.brirorio.altimeter.AppTestSupport.acceptNotice
import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.barometer
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.givePressure
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import fr.brirorio.altimeter.AppTestSupport.sensorManager
import geo.elevation.EgmGrid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToLong

/** The user opens the app from the launcher and reads the altitude on the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun AltimeterActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The resource the altitude's provider icon was loaded from. */
    private fun AltimeterActivity.providerIcon(): Int {
        val drawable = findViewById<TextView>(R.id.altitude)!!.compoundDrawables[0] ?: return 0
        val icon = drawable.javaClass.getDeclaredField("icon").apply { isAccessible = true }.get(drawable)
        return shadowOf(icon as android.graphics.drawable.Drawable).createdFromResId
    }

    @Test
    fun aFixGivenToTheLocationServiceShowsItsGeoidCorrectedAltitude() {
        grantLocation()
        acceptNotice()
        val activity = launch().get()
        // the application started: notification channel, recorded permission state
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("places"))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, false))
        // toolbar, drawer and menu
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Altimeter", toolbar.title)
        assertNotNull(activity.findViewById<DrawerLayout>(R.id.drawer))
        val menu = toolbar.menu
        assertEquals("Locate", menu.findItem(R.id.action_location).title)
        assertFalse(menu.findItem(R.id.action_location_pick).isVisible)
        assertEquals("Settings", menu.findItem(R.id.action_settings).title)

        giveFix(fix(45.8326, 6.8652, 4810.0, 5f).apply { verticalAccuracyMeters = 3f })
        val expected = 4810.0 - EgmGrid.getInstance(app).interpolate(45.8326, 6.8652)
        assertTrue(idleUntil { activity.text(R.id.altitude) != "-- m" })
        assertEquals("${expected.roundToLong()} m", activity.text(R.id.altitude))
        assertEquals(R.drawable.ic_gps_fixed, activity.providerIcon())
        assertEquals("±3 m", activity.text(R.id.elevation_date))
        assertEquals("45.8326, 6.8652 ±5 m", activity.text(R.id.coordinates))
    }

    @Test
    fun aFixAsCoarseAsTheThresholdShowsNoAltitude() {
        grantLocation()
        acceptNotice()
        val activity = launch().get()
        giveFix(fix(45.8326, 6.8652, 4810.0, 50f).apply { verticalAccuracyMeters = 3f })
        assertTrue(idleUntil { activity.text(R.id.coordinates).startsWith("45.8326") })
        assertEquals("-- m", activity.text(R.id.altitude))
        assertEquals("Getting the altitude…", activity.text(R.id.elevation_date))
    }

    @Test
    fun theBarometerShowsTheAltitudeOfTheFilteredPressurePlusTheDelta() {
        grantLocation()
        acceptNotice()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("pref_use_barometer", true).putFloat("pref_barometer_delta", 2.5f).commit()
        val barometer = barometer()
        val activity = launch().get()
        assertTrue(shadowOf(sensorManager).getListeners().isNotEmpty())

        givePressure(barometer, 850f)
        assertEquals("${BarometricAltitude.fromPressure(850f + 2.5f).roundToLong()} m", activity.text(R.id.altitude))
        assertEquals("850.00 hPa", activity.text(R.id.elevation_date))
        assertEquals(R.drawable.ic_barometer, activity.providerIcon())
        // the next reading moves the pressure 5% of the way toward it
        givePressure(barometer, 870f)
        assertEquals("${BarometricAltitude.fromPressure(0.95f * 850f + 0.05f * 870f + 2.5f).roundToLong()} m", activity.text(R.id.altitude))
        assertEquals("851.00 hPa", activity.text(R.id.elevation_date))
    }

    @Test
    fun withoutLocationPermissionTheScreenAsksForIt() {
        acceptNotice()
        val activity = launch().get()
        giveFix(fix(45.8326, 6.8652, 4810.0, 5f))
        assertEquals("-- m", activity.text(R.id.altitude))
        assertNull(activity.findViewById<TextView>(R.id.altitude)!!.compoundDrawables[0])
        assertEquals("Tap here to allow location access", activity.text(R.id.elevation_date))
        assertEquals("Location unavailable", activity.text(R.id.address))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("LocationPermissionDialogFragment"))
    }
}
