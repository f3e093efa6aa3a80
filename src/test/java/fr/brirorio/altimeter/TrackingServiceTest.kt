package fr.brirorio.altimeter

import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.preference.TwoStatePreference
import fr.brirorio.altimeter.AltimeterService.ServiceState
import fr.brirorio.altimeter.AppTestSupport.acceptNotice
import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import geo.elevation.EgmGrid
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import kotlin.math.roundToLong

/** "Keep tracking in the background": the tracking service the settings' switch turns on and off. */
@RunWith(RobolectricTestRunner::class)
class TrackingServiceTest {

    /** Opens the settings from the main screen's menu, flips the tracking switch and leaves. */
    private fun flipTracking(main: ActivityController<AltimeterActivity>) {
        shadowOf(main.get()).clickMenuItem(R.id.action_settings)
        main.pause()
        val settings = Robolectric.buildActivity(AltimeterSettings::class.java, shadowOf(app).nextStartedActivity).setup()
        main.stop()
        idle()
        val fragment = settings.get().supportFragmentManager
            .findFragmentByTag("AltimeterSettings.SettingsFragment") as AltimeterSettings.SettingsFragment
        fragment.findPreference<TwoStatePreference>("pref_continuous")!!.performClick()
        settings.pause()
        main.restart().resume()
        settings.stop().destroy()
        idle()
    }

    private fun AltimeterActivity.altitude() = findViewById<TextView>(R.id.altitude)!!.text.toString()

    @Test
    fun trackingTurnedOnInTheSettingsBringsFixesToTheMainScreenUntilTurnedOff() {
        grantLocation()
        acceptNotice()
        val main = launch()
        giveFix(fix(45.8326, 6.8652, 4810.0).apply { verticalAccuracyMeters = 3f })
        assertTrue(idleUntil { AltimeterApplication.lastLocation.value?.provider == "egm" })

        flipTracking(main)
        val started = shadowOf(app).nextStartedService
        assertEquals(AltimeterService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(AltimeterService::class.java, started).create().startCommand(0, 1)
        idle()
        assertEquals(ServiceState.RUNNING, AltimeterApplication.serviceState.value)
        assertEquals(app.getString(R.string.tracking_notification),
            shadowOf(shadowOf(service.get()).lastForegroundNotification).contentText)

        // the main screen's own locating (restarted when the settings stored their defaults) is
        // cancelled from its menu: this fix comes through the service alone
        shadowOf(main.get()).clickMenuItem(R.id.action_location)
        assertFalse(main.get().cancelLocationRequest())
        giveFix(fix(45.9237, 6.8694, 1035.0).apply { verticalAccuracyMeters = 3f })
        val expected = 1035.0 - EgmGrid.getInstance(app).interpolate(45.9237, 6.8694)
        assertTrue(idleUntil { main.get().altitude() == "${expected.roundToLong()} m" })
        assertEquals("egm", AltimeterApplication.lastLocation.value?.provider)

        flipTracking(main)
        assertEquals(started.component, shadowOf(app).nextStoppedService.component)
        service.destroy()
        assertEquals(ServiceState.IDLE, AltimeterApplication.serviceState.value)
        val last = AltimeterApplication.lastLocation.value
        // past the tracking interval: a running request would take this fix
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        giveFix(fix(45.8326, 6.8652, 4810.0))
        idleUntil(500) { false }
        assertSame(last, AltimeterApplication.lastLocation.value)
    }

    @Test
    fun withoutALastLocationTheServiceFallsBackToTheGpsProvider() {
        grantLocation()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_continuous", true).commit()
        AltimeterService.refresh(app)
        val started = shadowOf(app).nextStartedService
        Robolectric.buildService(AltimeterService::class.java, started).create().startCommand(0, 1)
        idle()
        assertEquals(ServiceState.FALLBACK, AltimeterApplication.serviceState.value)
        giveFix(fix(45.9237, 6.8694, 1035.0))
        assertTrue(idleUntil { AltimeterApplication.lastLocation.value?.provider == "egm" })
        assertEquals(45.9237, AltimeterApplication.lastLocation.value!!.latitude, 0.0)
    }
}
