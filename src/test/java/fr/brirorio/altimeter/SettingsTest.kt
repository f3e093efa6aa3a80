package fr.brirorio.altimeter

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.location.LocationManager.GPS_PROVIDER
import android.net.Uri
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.google.android.material.textfield.TextInputLayout
import fr.brirorio.altimeter.AppTestSupport.acceptNotice
import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import fr.brirorio.altimeter.AppTestSupport.locationManager
import fr.brirorio.altimeter.AppTestSupport.purchase
import fr.brirorio.altimeter.AppTestSupport.remoteValues
import fr.brirorio.altimeter.db.AltimeterDB
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.FeedbackServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var main: ActivityController<AltimeterActivity>
    private lateinit var settings: ActivityController<AltimeterSettings>

    /** The main screen with a fix at Mont Blanc's summit, [age] ms old, then the settings. */
    private fun start(age: Long = 0, background: Boolean = false) {
        grantLocation(background)
        acceptNotice()
        main = launch()
        giveFix(fix(45.83262, 6.86517, 4808.0).apply { time -= age })
        assertTrue(idleUntil { AltimeterApplication.lastLocation.value?.provider == "egm" })
        openSettings()
    }

    /** Opens the settings from the main screen's menu, as the user does. */
    private fun openSettings() {
        shadowOf(main.get()).clickMenuItem(R.id.action_settings)
        main.pause()
        settings = Robolectric.buildActivity(AltimeterSettings::class.java, shadowOf(app).nextStartedActivity).setup()
        main.stop()
        idle()
    }

    /** Back to the main screen. */
    private fun back() {
        settings.pause()
        main.restart().resume()
        settings.stop().destroy()
        idle()
    }

    private fun fragment() = settings.get().supportFragmentManager
        .findFragmentByTag("AltimeterSettings.SettingsFragment") as AltimeterSettings.SettingsFragment

    private fun <T : Preference> pref(key: String): T? = fragment().findPreference(key)

    /** What a tap on the row does. */
    private fun click(key: String) {
        pref<Preference>(key)!!.performClick()
        idle()
    }

    private fun dialog(tag: String) =
        (settings.get().supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    private fun altitude() = main.get().findViewById<TextView>(R.id.altitude)!!.text.toString()

    private fun cachedRows() = AltimeterDB.getInstance(app).openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM cached").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun theUnitPickedInItsDialogShowsOnTheMainScreen() {
        start()
        assertEquals("4756 m", altitude())
        click("pref_altitude_unit")
        val list = dialog(AltimeterSettings.fragmentTag)!!.listView
        // each row previews the current (geoid-corrected) altitude in its unit
        assertEquals(listOf("4756.5 m", "15605.2 ft"), (0 until list.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(android.R.id.summary)!!.text.toString()
        })
        shadowOf(list).performItemClick(1)
        idle()
        assertEquals("Feet", pref<Preference>("pref_altitude_unit")!!.summary)
        back()
        assertEquals("15605 ft", altitude())
    }

    @Test
    fun theCoordinateFormatPickedShowsOnTheMainScreen() {
        start()
        val coordinates = main.get().findViewById<TextView>(R.id.coordinates)!!
        assertEquals("45.83262, 6.86517 ±5 m", coordinates.text.toString())
        click("pref_coordinate_system")
        val dialog = dialog("coordinate.picker.CoordinateDialog")!!
        val formats = dialog.findViewById<TextInputLayout>(R.id.coordinate_system_layout)!!.editText as AutoCompleteTextView
        formats.showDropDown()
        idle()
        // the user taps the second row of the drop-down: degrees, minutes, seconds
        ReflectionHelpers.getField<ListPopupWindow>(formats, "mPopup").performItemClick(1)
        dialog.findViewById<Button>(R.id.coordinate_confirm)!!.performClick()
        idle()
        back()
        assertEquals("45°49'57.43\" N, 06°51'54.61\" E ±5 m", coordinates.text.toString())
    }

    @Test
    fun theElevationCacheIsEmptiedOnceConfirmed() {
        start()
        // the fix was cached when the main screen's request stopped
        assertTrue(idleUntil { cachedRows() == 1 })
        click("pref_clear_cache")
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(1, cachedRows())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { cachedRows() == 0 })
    }

    @Test
    fun feedbackReachesTheServerButEmptyFeedbackIsRefused() {
        val server = FeedbackServer()
        server.start()
        System.setProperty("feedback.url", server.feedbackUrl())
        try {
            start()
            click("pref_feedback")
            val dialog = dialog("ard_dialog_feedback")!!
            val text = dialog.findViewById<EditText>(R.id.ard_feedback)!!
            val send = dialog.findViewById<Button>(R.id.ard_send)!!
            send.performClick()
            assertTrue(dialog.isShowing)
            assertNotNull(text.error)
            text.setText("The barometer drifts at night")
            send.performClick()
            assertTrue(idleUntil { server.received().isNotEmpty() })
            assertFalse(dialog.isShowing)
            val body = server.received().single()
            assertEquals("The barometer drifts at night", body["feedback"].asString)
            assertEquals(app.packageName, body["app"].asString)
        } finally {
            server.stop()
        }
    }

    @Test
    fun theWidgetSwitchAsksForBackgroundLocationThenOffersTheSystemSettings() {
        remoteValues(mapOf("settings_threshold" to 1))
        start()
        val widgetAuto = pref<TwoStatePreference>("pref_widget_auto")!!
        click("pref_widget_auto")
        var dialog = dialog("LocationPermissionDialogFragment")!!
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(settings.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), request.requestedPermissions.toList())
        // refused
        settings.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(widgetAuto.isChecked)

        // after settings_threshold requests the dialog offers the app's page in the system settings
        val details = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + app.packageName))
            .addCategory(Intent.CATEGORY_DEFAULT)
        shadowOf(app.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        click("pref_widget_auto")
        dialog = dialog("LocationPermissionDialogFragment")!!
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        val opened = shadowOf(settings.get()).peekNextStartedActivityForResult().intent
        assertEquals(details.data, opened.data)
        // the user allows all the time there and comes back: the switch turns on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(settings.get()).receiveResult(opened, 0, null)
        idle()
        assertTrue(widgetAuto.isChecked)
    }

    @Test
    fun theOtherRowsOpenTheStoreTheConsentAndTheUpgradeAndTheAdRowFillsForAnUnpaidUser() {
        start()
        for ((key, other) in listOf("pref_app_level" to "net.androgames.level", "pref_app_compass" to "net.androgames.compass")) {
            click(key)
            assertEquals(Uri.parse("market://details?id=$other"), shadowOf(app).nextStartedActivity.data)
        }
        click("pref_consent")
        assertNotNull(settings.get().supportFragmentManager.findFragmentByTag("ConsentDialogFragment"))
        click("pref_no_ads")
        assertNotNull(settings.get().supportFragmentManager.findFragmentByTag("fr.brirorio.UpgradeDialogFragment"))

        // the ad row, bound once scrolled to, gets an ad and its title shows
        fragment().scrollToPreference("pref_native_ad")
        val category = pref<Preference>("pref_native_ad_category")!!
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); category.isVisible })
    }

    @Test
    fun anOutdatedFixIsLocatedAgainOnlyWithItsSwitchAndContinuousUpdatesRunTheTrackingService() {
        start(age = 10 * 60_000L)
        // (the first opening stores the switches' defaults, which the paused main screen answers
        // with a new request: opening the settings again stops it)
        val requests = { shadowOf(locationManager).getLocationRequests(GPS_PROVIDER) }
        back()
        openSettings()
        back()
        assertTrue(requests().isEmpty())
        openSettings()
        click("pref_startup_outdated")
        back()
        assertFalse(requests().isEmpty())

        openSettings()
        shadowOf(app).clearStartedServices()
        click("pref_continuous")
        // keeping the tracking on turns the startup refresh off
        assertFalse(pref<TwoStatePreference>("pref_startup_outdated")!!.isChecked)
        back()
        assertEquals(AltimeterService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aPaidUserWithABarometerHasNoAdRowsAndSwitchesTheBarometerAndTheAirportCalibration() {
        purchase()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER, true)
        start(background = true)
        assertNull(pref<Preference>("pref_no_ads"))
        assertNull(pref<Preference>("pref_native_ad"))
        // the airport calibration asks for location every 3 hours and every 1000 m
        click("pref_barometer_metar")
        val requests = shadowOf(locationManager).getLocationRequests(GPS_PROVIDER)
        assertTrue(requests.any { it.intervalMillis == 3 * 3_600_000L })
        assertTrue(requests.any { it.minUpdateDistanceMeters == 1000f })
        click("pref_use_barometer")
        back()
        val provider = main.get().findViewById<ViewSwitcher>(R.id.elevation_provider)!!.getChildAt(1) as TextView
        assertEquals(app.getString(R.string.barometer), provider.text.toString())
    }
}
