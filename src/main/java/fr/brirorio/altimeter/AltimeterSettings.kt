/*
 * Builds the settings screen of the altimeter app: an activity that hosts one preference fragment,
 * plus a list-dialog base class and a dialog for choosing the altitude unit. The activity applies
 * window insets, adds the fragment once, and sends permission results, coordinate-format choices
 * and ad-initialization events on to the application or the fragment. The fragment wires click and
 * change listeners in onCreatePreferences and listens to shared preferences between onStart and
 * onStop. It marks dirty flags for widget, tracking and METAR settings and flushes them to the
 * services in onPause. It also hides ad rows once purchases exist and fills an ad row with a
 * native ad after ad initialization.
 */
package fr.brirorio.altimeter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import config.remote.CommonRemoteConfig
import coordinate.picker.CoordinateDialog
import coordinate.picker.CoordinateFormat
import altimeter.pressure.LocationPermissionDialogFragment
import altimeter.pressure.UpgradeDialogFragment
import apprate.RatePrompter
import fr.brirorio.altimeter.db.AltimeterDB
import fr.brirorio.altimeter.metar.MetarCalibrationService
import fr.brirorio.altimeter.widget.AltimeterWidgetProvider
import app.location.LocationEngine
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import market.AppStoreLauncher
import app.ui.span.AltitudeUnit
import permissions.AppScope

/**
 * Settings activity; it is also the coordinate-dialog listener, the upgrade-dialog dismiss
 * listener and the ad-initialization listener, and it forwards that last event to the fragment it
 * hosts.
 */
class AltimeterSettings : AltimeterApplication.AltimeterBaseActivity(), CoordinateDialog.CoordinateListener,
    UpgradeDialogFragment.DismissListener, OnInitializationCompleteListener {
    /**
     * Edge-to-edge is enabled before super.onCreate so the window is drawn behind the system bars
     * from the first frame; applyInsets then pads the content view back inside them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        window.decorView
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // android.R.id.content is both the inset target and the fragment container, so the
        // fragment is laid out inside the padding this listener sets.
        val root = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(
            root
        ) { view: View, insets: WindowInsetsCompat -> applyInsets(view, insets) }

        // display the fragment as the main content
        if (savedInstanceState == null) {
            // Done only on first creation; after a configuration change the fragment manager
            // restores the existing fragment under the same tag, and adding another would stack a
            // duplicate on top of it.
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, SettingsFragment(), SETTINGS_FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * The application decides what the permission outcome means and calls back through
     * permissionCallback, which ends in handlePermissionResult below.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (application as AltimeterApplication).onLocationPermissionResult(
            requestCode,
            grantResults,
            permissionCallback
        )
    }

    /**
     * When a returning activity result carries the REQUEST_LOCATION_CODE bit, the permission
     * request is restarted with only the two lowest bits kept; for example 0x81 becomes 1 and 0x83
     * becomes 3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Kotlin's infix "and" binds tighter than "!=", so this tests the masked bit, not the
        // constant.
        if (requestCode and REQUEST_LOCATION_CODE != 0) {
            (application as AltimeterApplication).requestLocationPermissions(
                permissionCallback, requestCode and 3
            )
        }
    }

    /**
     * Only the enum name is stored; getCoordinateSystem reads it back with valueOf, so the stored
     * string has to stay an exact CoordinateFormat constant name.
     */
    override fun onCoordinateSystemChanged(newCoordinateSystem: CoordinateFormat, fromSavedButton: Boolean, fragmentKey: String?, args: Bundle?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val edit = prefs.edit()
        // While the fragment is started, this write reaches its shared-preference listener, which
        // updates the summary and refreshes the service.
        edit.putString("pref_coordinate_system", newCoordinateSystem.name)
        edit.apply()
    }

    /**
     * The lookup uses the tag from onCreate; the safe cast gives null when the fragment is
     * missing, so the event is dropped instead of crashing.
     */
    override fun onInitializationComplete(status: InitializationStatus) {
        val settingsFragment = supportFragmentManager.findFragmentByTag(
            SETTINGS_FRAGMENT_TAG
        )
        (settingsFragment as OnInitializationCompleteListener?)?.onInitializationComplete(status)
    }

    /**
     * Preference screen. It reacts to both preference clicks and stored-value changes, collects
     * service refresh work in dirty flags until onPause, and manages the native ad row.
     */
    class SettingsFragment() : PreferenceFragmentCompat(),
        SharedPreferences.OnSharedPreferenceChangeListener,
        OnInitializationCompleteListener {
        /**
         * widgetDirty, trackingDirty, metarDirty and metarIntervalDirty are set in
         * onSharedPreferenceChanged and read in onPause, so several slider moves cause at most one
         * restart of each service.
         */
        private var widgetDirty = false
        private var trackingDirty = false
        private var metarDirty = false
        private var metarIntervalDirty = false
        /**
         * Set in onAttach and dereferenced with !! everywhere, so it must not be used before the
         * fragment is attached.
         */
        private var billingManager: BillingManager? = null
        /**
         * Subscription to the purchase stream; created in onResume and disposed in onPause, so
         * purchase updates only reach a resumed screen.
         */
        private var subscription: Disposable? = null
        /**
         * The emitted Boolean is ignored; hidePurchasedAdPreferences reads
         * billingManager.hasPurchases itself.
         */
        private val hasPurchasesConsumer = Consumer<Boolean> {
            hidePurchasedAdPreferences()
        }
        /**
         * Held so onNativeAdLoaded can check whether the loader is still loading more ads.
         */
        private var adLoader: AdLoader? = null
        /**
         * The item view of the "pref_native_ad" row, set when the adapter binds that row; the
         * loaded ad view is added into it.
         */
        private var adContainer: ViewGroup? = null
        override fun onAttach(context: Context) {
            super.onAttach(context)
            billingManager = (requireActivity().application as AltimeterApplication?)!!.billing
        }

        override fun onCreateRecyclerView(
            inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?
        ): RecyclerView {
            val superView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
            // do we really need animations?
            superView.itemAnimator = null
            // With no item animator, rows removed after a purchase disappear at once instead of
            // animating out.
            return superView
        }

        /**
         * Reached through the activity's onInitializationComplete; loadNativeAd returns quietly
         * when the ad row is not bound yet or already holds an ad.
         */
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
            // reloading ad when init is complete
            loadNativeAd()
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Every lookup below is null-checked, so any key missing from this XML just skips its
            // wiring.
            addPreferencesFromResource(R.xml.preferences)

            val appLevel = findPreference<Preference>("pref_app_level")
            appLevel?.setOnPreferenceClickListener {
                AppStoreLauncher.launch(requireContext(), "net.androgames.level")
                true
            }

            val appCompass = findPreference<Preference>("pref_app_compass")
            appCompass?.setOnPreferenceClickListener { preference ->
                AppStoreLauncher.launch(requireContext(), "net.androgames.compass")
                true
            }

            val appSunrise = findPreference<Preference>("pref_app_sunrise")
            appSunrise?.setOnPreferenceClickListener { preference ->
                AppStoreLauncher.launch(requireContext(), "com.example.ephemeris")
                true
            }

            // The upgrade row is removed at once when purchases already exist;
            // hidePurchasedAdPreferences covers purchases that arrive while the screen is open.
            val hsaNoAds = findPreference<Preference>("pref_no_ads")
            if (hsaNoAds != null) {
                if (billingManager!!.hasPurchases) {
                    // remove the preference if the user has purchased upgrade
                    hsaNoAds.parent?.removePreference(hsaNoAds)
                } else {
                    // Returning true marks the click as handled, so the preference does nothing
                    // else with it.
                    hsaNoAds.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        (requireActivity() as AltimeterApplication.AltimeterBaseActivity).postUpgradeDialog()
                        true
                    }
                }
            }

            val coordinateSystem = findPreference<Preference>("pref_coordinate_system")
            coordinateSystem?.setOnPreferenceClickListener {
                // The dialog needs a position to show in each format; the last location is used
                // only when it is a real fix, otherwise the fixed fallback pair below is shown.
                val location =
                    AltimeterApplication.lastLocation.value
                var lat = 27.986065
                var lng = 86.922623
                if (LocationEngine.helpers.isRealFix(location)) {
                    lat = location!!.getLatitude()
                    lng = location.getLongitude()
                }
                // With editable false the dialog only shows the position; the chosen format comes
                // back through the activity's onCoordinateSystemChanged.
                CoordinateDialog.newInstance(
                    latitude = lat,
                    longitude = lng,
                    system = getCoordinateSystem(requireContext()),
                    editable = false,
                )
                    .show(
                        getParentFragmentManager(), CoordinateDialog::class.java.getName()
                    )
                true
            }

            // hide the barometer preference if no barometer is found
            val barometer = findPreference<Preference>("pref_barometer")
            // A device without a barometer never sees this row.
            barometer?.isVisible = requireActivity().packageManager
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)

            val feedback = findPreference<Preference>("pref_feedback")
            feedback?.setOnPreferenceClickListener { preference: Preference? ->
                RatePrompter.INSTANCE.showFeedbackDialog(requireActivity(), false, false)
                true
            }

            // Tapping the consent row calls initAds on the activity again.
            val consent = findPreference<Preference>("pref_consent")
            consent?.setOnPreferenceClickListener { preference: Preference? ->
                (requireActivity() as AltimeterApplication.AltimeterBaseActivity).initAds()
                true
            }

            // Background location updates for the widget depend on background location permission.
            val tsBackgroundTracking = findPreference<TwoStatePreference>("pref_widget_auto")
            if (tsBackgroundTracking != null) {
                // If the permission was revoked outside the app, the stored true is cleared when
                // the screen opens, so the switch never shows on without the permission.
                tsBackgroundTracking.setChecked(
                    tsBackgroundTracking.isChecked
                            && AppScope.hasBackgroundLocationPermission(requireContext())
                )
                // Without background location permission, every change is refused by returning
                // false. The permission dialog opens with 1, the bit that
                // onRequestPermissionsResult below tests to re-sync this switch.
                tsBackgroundTracking.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    if (!AppScope.hasBackgroundLocationPermission(requireContext())) {
                        LocationPermissionDialogFragment.show(requireActivity(), 1)
                        return@setOnPreferenceChangeListener false
                    }
                    true
                }
            }

            // Altitude range for background tracking. The listener only rewrites the summary and
            // returns true, so the new value is still saved.
            val sbBackgroundTrackingAltitude = findPreference<SeekBarPreference>(
                "pref_widget_auto_range"
            )
            if (sbBackgroundTrackingAltitude != null) {
                // The summary shows the value converted to the current altitude unit. Refreshing
                // it after a unit change is done in onSharedPreferenceChanged by calling this
                // listener again.
                sbBackgroundTrackingAltitude.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    val newValue = newValue as Int
                    sbBackgroundTrackingAltitude.setSummary(
                        getString(
                            R.string.pref_widget_auto_range_summary,
                            getAltitudeUnit(requireContext()).format(
                                requireContext(),
                                newValue.toDouble()
                            )
                        )
                    )
                    true
                }
                // Calling the listener once by hand with the stored value fills the summary before
                // the user touches the slider. The same pattern follows for every slider below.
                sbBackgroundTrackingAltitude.onPreferenceChangeListener
                    ?.onPreferenceChange(
                        sbBackgroundTrackingAltitude, sbBackgroundTrackingAltitude.value
                    )
            }

            val sbBackgroundOpacity = findPreference<SeekBarPreference>(
                "pref_widget_bg_opacity"
            )
            if (sbBackgroundOpacity != null) {
                sbBackgroundOpacity.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    val newValue = newValue as Int
                    sbBackgroundOpacity.setSummary(
                        getString(R.string.pref_widget_bg_opacity_summary, newValue)
                    )
                    true
                }
                // The opacity summary shows the raw integer from the slider, so 60 appears as 60
                // in the formatted string.
                sbBackgroundOpacity.onPreferenceChangeListener
                    ?.onPreferenceChange(
                        sbBackgroundOpacity, sbBackgroundOpacity.value
                    )
            }

            // METAR calibration needs both a purchase and background location permission.
            val altitudeFromMetar = findPreference<TwoStatePreference>("pref_barometer_metar")
            if (altitudeFromMetar != null) {
                // Forced off when either condition no longer holds, so a lapsed purchase or
                // revoked permission cannot leave it shown as on.
                altitudeFromMetar.setChecked(
                    altitudeFromMetar.isChecked
                            && AppScope.hasBackgroundLocationPermission(requireContext())
                            && billingManager!!.hasPurchases
                )
                // The purchase is checked before the permission, so a user with neither sees the
                // upgrade dialog first. Either refusal returns false and the stored value stays
                // the same.
                altitudeFromMetar.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    when {
                        !billingManager!!.hasPurchases -> {
                            (requireActivity() as AltimeterApplication.AltimeterBaseActivity).postUpgradeDialog()
                            false
                        }
                        !AppScope.hasBackgroundLocationPermission(requireContext()) -> {
                            // Code 2 matches the bit that onRequestPermissionsResult tests to
                            // re-sync this switch once permission is granted.
                            LocationPermissionDialogFragment.show(requireActivity(), 2)
                            false
                        }
                        else -> true
                    }
                }
            }

            val sbAltitudeCalibrationPeriodicity = findPreference<SeekBarPreference>(
                "pref_barometer_metar_interval"
            )
            // Calibration interval; the summary shows the raw slider number.
            if (sbAltitudeCalibrationPeriodicity != null) {
                sbAltitudeCalibrationPeriodicity.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    val newValue = newValue as Int
                    sbAltitudeCalibrationPeriodicity.setSummary(
                        getString(R.string.pref_calibrate_barometer_periodicity_summary, newValue)
                    )
                    true
                }
                sbAltitudeCalibrationPeriodicity.onPreferenceChangeListener
                    ?.onPreferenceChange(
                        sbAltitudeCalibrationPeriodicity, sbAltitudeCalibrationPeriodicity.value
                    )
            }

            // Calibration range, formatted in the current unit with units appended; the
            // unit-change branch of onSharedPreferenceChanged calls this listener again.
            val sbAltitudeCalibrationRange = findPreference<SeekBarPreference>(
                "pref_barometer_metar_range"
            )
            if (sbAltitudeCalibrationRange != null) {
                sbAltitudeCalibrationRange.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    val newValue = newValue as Int
                    sbAltitudeCalibrationRange.setSummary(
                        getString(
                            R.string.pref_calibrate_barometer_range_summary,
                            getAltitudeUnit(requireContext()).format(
                                requireContext(),
                                newValue.toDouble(),
                                withUnits = true
                            )
                        )
                    )
                    true
                }
                sbAltitudeCalibrationRange.onPreferenceChangeListener
                    ?.onPreferenceChange(
                        sbAltitudeCalibrationRange, sbAltitudeCalibrationRange.value
                    )
            }

            // Tracking interval; saving it sets trackingDirty, and the service is refreshed on
            // pause.
            val sbtracking = findPreference<SeekBarPreference>("pref_tracking_interval")
            if (sbtracking != null) {
                sbtracking.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    val newValue = newValue as Int
                    sbtracking.setSummary(getString(R.string.pref_periodicity_summary, newValue))
                    true
                }
                sbtracking.onPreferenceChangeListener
                    ?.onPreferenceChange(sbtracking, sbtracking.value)
            }

            // Tracking range is formatted without units, unlike the calibration range above.
            val sbTrackingRange = findPreference<SeekBarPreference>("pref_tracking_range")
            if (sbTrackingRange != null) {
                sbTrackingRange.setOnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                    val newValue = newValue as Int
                    sbTrackingRange.setSummary(
                        getString(
                            R.string.pref_tracking_range_summary,
                            getAltitudeUnit(requireContext()).format(
                                requireContext(),
                                newValue.toDouble(),
                                withUnits = false
                            )
                        )
                    )
                    true
                }
                sbTrackingRange.onPreferenceChangeListener
                    ?.onPreferenceChange(sbTrackingRange, sbTrackingRange.value)
            }

            // Clearing the cache needs confirmation; the negative button and dismissing the dialog
            // leave the database as it is.
            val clearCache = findPreference<Preference>("pref_clear_cache")
            clearCache?.setOnPreferenceClickListener {
                // Returning true below means the click is handled even though the clearing happens
                // later, inside the dialog callback.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.dlg_cache_title)
                    .setMessage(R.string.dlg_cache_message)
                    .setPositiveButton(R.string.validate) { dialog: DialogInterface?, which: Int ->
                        // clear the db
                        AltimeterDB.clearDatabase(requireContext())
                    }
                    .setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                    .show()
                true
            }
        }

        /**
         * The listener is registered only while the fragment is started; changes made while it is
         * stopped are never seen here.
         */
        override fun onStart() {
            super.onStart()
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this)
        }

        /**
         * Called on every resume, so purchase state and summaries are refreshed after returning
         * from a purchase flow or another screen.
         */
        override fun onResume() {
            super.onResume()
            // Emissions are moved to the main thread because hidePurchasedAdPreferences edits the
            // preference tree.
            subscription = BillingManager.hasPurchasesFlowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasPurchasesConsumer)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                requireContext()
            )
            // These three calls go through the change handler by hand to refresh summaries and
            // dependent rows. They also set trackingDirty and call AltimeterService.refresh
            // through the coordinate and unit branches.
            onSharedPreferenceChanged(sharedPreferences, "pref_altitude_unit")
            onSharedPreferenceChanged(sharedPreferences, "pref_coordinate_system")
            onSharedPreferenceChanged(sharedPreferences, "pref_continuous")
        }

        /**
         * Pending service work is flushed here, not on each change, so dragging a slider does not
         * restart services for every step.
         */
        override fun onPause() {
            super.onPause()
            // Disposing here pairs with the subscribe in onResume, so at most one subscription is
            // active.
            subscription?.dispose()
            // Each flag is cleared before its action, so the next pause does not run it again
            // unless something new changes.
            if (widgetDirty) {
                widgetDirty = false
                AltimeterWidgetProvider.enableLocationUpdates(requireContext())
            }
            // A change to either the range or the interval re-enables the calibration service
            // once.
            if (metarDirty || metarIntervalDirty) {
                metarDirty = false
                metarIntervalDirty = false
                MetarCalibrationService.enable(requireContext())
            }
            if (trackingDirty) {
                AltimeterService.refresh(requireContext())
            }
        }

        /**
         * Besides system callbacks, this is also called directly from the activity's
         * handlePermissionResult with empty arrays, so only requestCode is read.
         */
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)

            // Bit 0x10 marks a request sent back to the fragment. The low bits say which switch to
            // re-sync; for example 0x13 updates both.
            if (requestCode and 0x10 != 0) {
                // The switch is set to the current permission state, so a grant turns it on and a
                // denial leaves it off.
                if (requestCode and 1 != 0) {
                    val prefWidget = findPreference<TwoStatePreference>("pref_widget_auto")
                    prefWidget?.isChecked =
                        AppScope.hasBackgroundLocationPermission(requireContext())
                }
                if (requestCode and 2 != 0) {
                    val prefCalibration = findPreference<TwoStatePreference>("pref_barometer_metar")
                    prefCalibration?.isChecked =
                        AppScope.hasBackgroundLocationPermission(requireContext())
                }
            }
        }

        /**
         * Pairs with the register call in onStart.
         */
        override fun onStop() {
            super.onStop()
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this)
        }

        /**
         * Dirty-flag keys only mark work for onPause; the other branches act at once because they
         * change what the widget, service or calibration does.
         */
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            val context = requireContext()
            when (key) {
                "pref_tracking_range" -> {
                    trackingDirty = true
                }
                "pref_widget_bg_opacity", "pref_widget_auto_range" -> {
                    widgetDirty = true
                }
                "pref_barometer_metar" -> {
                    // Turning calibration on or off starts or stops its service at once rather
                    // than waiting for pause.
                    if (sharedPreferences.getBoolean(key, false)) {
                        MetarCalibrationService.enable(context)
                    } else {
                        MetarCalibrationService.disable(context)
                    }
                }
                "pref_barometer_metar_range" -> {
                    metarDirty = true
                }
                "pref_barometer_metar_interval" -> {
                    metarIntervalDirty = true
                }
                "pref_tracking_interval" -> {
                    trackingDirty = true
                }
                "pref_continuous" -> {
                    // tracking is turned on or off by AltimeterService.refresh on pause
                    trackingDirty = true
                    // When the service is kept running in the background, the
                    // "pref_startup_outdated" switch is turned off and greyed out, because both
                    // cannot be on together.
                    val keepBackground = sharedPreferences.getBoolean(key, false)
                    val startup = findPreference<SwitchPreferenceCompat>("pref_startup_outdated")
                    if (startup != null) {
                        if (startup.isChecked && keepBackground) {
                            // do not keep background disabled if background enabled
                            startup.isChecked = false
                        }
                        // Re-enabled as soon as continuous mode is switched off again.
                        startup.setEnabled(
                            !keepBackground
                        ) // do not allow background disabled if kept to background
                    }
                }
                "pref_widget_auto" -> {
                    // Widget location updates follow the switch at once; any change is first
                    // filtered by the permission check in its change listener.
                    val widgetAuto = sharedPreferences.getBoolean(key, false)
                    if (widgetAuto) {
                        AltimeterWidgetProvider.enableLocationUpdates(context)
                    } else {
                        AltimeterWidgetProvider.disableLocationUpdates(context)
                    }
                }
                "pref_coordinate_system" -> {
                    // update summary on change
                    val coordinatesFormat = CoordinateFormat.valueOf(
                        sharedPreferences.getString(
                            key,
                            "dd"
                        )!!
                    )
                    // If no format is stored, "dd" is used; valueOf throws when the stored string
                    // is not a CoordinateFormat constant name.
                    findPreference<Preference>("pref_coordinate_system")
                        ?.setSummary(coordinatesFormat.nameRes())

                    // refresh the service on change
                    AltimeterService.refresh(requireContext())
                }
                "pref_altitude_unit" -> {
                    // Changing the unit reformats the summaries of the two range sliders that show
                    // altitudes by calling their own change listeners with their current values.
                    val unit = getAltitudeUnit(context)
                    findPreference<Preference>("pref_altitude_unit")
                        ?.setSummary(unit.label)

                    // update dependent preferences
                    val pBgAltitudeRange = findPreference<SeekBarPreference>(
                        "pref_widget_auto_range"
                    )
                    // A null listener, when the slider was not wired, is skipped by the safe call.
                    if (pBgAltitudeRange != null) {
                        val listener = pBgAltitudeRange.onPreferenceChangeListener
                        listener?.onPreferenceChange(
                            pBgAltitudeRange,
                            pBgAltitudeRange.value
                        )
                    }
                    val pCalibrationAltitudeRange = findPreference<SeekBarPreference>(
                        "pref_barometer_metar_range"
                    )
                    if (pCalibrationAltitudeRange != null) {
                        val listener = pCalibrationAltitudeRange.onPreferenceChangeListener
                        listener?.onPreferenceChange(
                            pCalibrationAltitudeRange,
                            pCalibrationAltitudeRange.value
                        )
                    }

                    // The widget worker and the service both format altitudes, so both are
                    // restarted with the new unit.
                    AltimeterWidgetProvider.enqueueLocationWorker(requireContext())
                    AltimeterService.refresh(requireContext())
                }
            }
        }

        /**
         * Only the altitude unit preference gets the custom dialog; every other dialog preference
         * uses the library default.
         */
        override fun onDisplayPreferenceDialog(preference: Preference) {
            // open the altitude unit dialog
            if (preference.getKey() == "pref_altitude_unit") {
                // Checking for an existing dialog with the same tag stops a double tap from
                // opening two dialogs.
                if (parentFragmentManager.findFragmentByTag(
                        fragmentTag
                    ) == null
                ) {
                    // Only one key can reach this block, so the else branch gives null and nothing
                    // is shown.
                    val dialogFragment = when {
                        preference.getKey() == "pref_altitude_unit" -> {
                            AltitudeUnitDialog.newInstance(preference.getKey())
                        }
                        else -> {
                            null
                        }
                    }
                    if (dialogFragment != null) {
                        // The base dialog class finds its preference by key through the target
                        // fragment, so the dialog cannot resolve "pref_altitude_unit" without this
                        // call.
                        dialogFragment.setTargetFragment(this, 0)
                        // Showing a dialog after state is saved would throw, so the tap is ignored
                        // then.
                        if (!parentFragmentManager.isStateSaved) {
                            dialogFragment.show(parentFragmentManager, fragmentTag)
                        }
                    }
                }
            } else {
                super.onDisplayPreferenceDialog(preference)
            }
        }

        /*
	     * Create a custom adapter to change height of preferences items
	     */
        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            // The dimensions and tint are read once when the adapter is built, not on every bind.
            return object : PreferenceGroupAdapter(preferenceScreen) {
                /**
                 * Icon views are sized as squares of this width in onCreateViewHolder.
                 */
                val iconWidth: Int = requireContext().getResources().getDimensionPixelSize(
                    R.dimen.preference_icon_width
                )
                val minHeight: Int = requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.preference_min_height)
                val iconMargin: Int = requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.preference_icon_margin)
                val iconPadding: Int = requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.preference_icon_padding)
                /**
                 * resolveAttribute with resolveRefs true puts the final colour in data, which is
                 * used as the tint for ordinary icons.
                 */
                val tintColor: Int = TypedValue().let {
                    requireContext().getTheme().resolveAttribute(
                        androidx.appcompat.R.attr.colorPrimary,
                        it,
                        true
                    )
                    it.data
                }

                /**
                 * Binding runs for every visible row, so each branch sets or clears every icon
                 * property; a recycled view then never keeps styles from another row.
                 */
                override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
                    super.onBindViewHolder(holder, position)
                    val preference = getItem(position)
                    // The ad row is not restyled; its view becomes the container the native ad is
                    // added to.
                    if (preference?.getKey() == "pref_native_ad") {
                        // Each bind of this row passes its view; setAdContainer only acts when the
                        // view changes.
                        setAdContainer(holder.itemView as ViewGroup)
                    } else {
                        // Categories keep their own height so section headers stay compact.
                        if (preference !is PreferenceCategory) {
                            holder.itemView.setMinimumHeight(minHeight)
                        }

                        // apply specific styles to the different preference icons
                        holder.itemView.findViewById<ImageView?>(android.R.id.icon)
                            ?.let { icon ->
                                if (preference?.getKey() in listOf(
                                        "pref_app_compass",
                                        "pref_app_sunrise",
                                        "pref_app_level"
                                    )
                                ) {
                                    // Companion-app icons keep their own colours: the tint and
                                    // padding are removed and the icon is clipped to a circle.
                                    icon.background = null
                                    icon.imageTintList = null
                                    icon.setPadding(0, 0, 0, 0)
                                    // The same circle drawable is used as background, outline for
                                    // clipping and foreground.
                                    icon.background = ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.circle,
                                        context?.getTheme()
                                    )
                                    // Clipping follows the outline of the background set just
                                    // above, which gives the round shape.
                                    icon.setClipToOutline(true)
                                    icon.foreground = icon.background
                                } else {
                                    // All other icons are tinted with the primary colour and
                                    // padded inside a transparent circle.
                                    icon.imageTintList = ColorStateList.valueOf(tintColor)
                                    icon.setBackgroundResource(R.drawable.circle_transparent)
                                    icon.setPadding(
                                        iconPadding, iconPadding, iconPadding, iconPadding
                                    )
                                }
                            }
                    }
                }

                /**
                 * Called once per new view, so settings that do not depend on the row are applied
                 * here instead of on every bind.
                 */
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    position: Int
                ): PreferenceViewHolder {
                    val vh = super.onCreateViewHolder(parent, position)
                    // allow to display an arbitrary length summary
                    vh.itemView.findViewById<TextView?>(android.R.id.summary)
                        ?.apply {
                            // Summaries are never cut off, so long formatted summaries are always
                            // fully shown.
                            maxLines = Int.MAX_VALUE
                            ellipsize = null
                        }

                    // make title bold
                    vh.itemView.findViewById<TextView?>(android.R.id.title)
                        ?.setTypeface(null, Typeface.BOLD)

                    // apply icons style
                    vh.itemView.findViewById<ImageView?>(android.R.id.icon)
                        ?.let {
                            // The cast to MarginLayoutParams assumes the icon's parent layout uses
                            // margin params; any other type would throw here.
                            it.layoutParams?.apply {
                                width = iconWidth
                                height = iconWidth
                                (this as ViewGroup.MarginLayoutParams).rightMargin = iconMargin
                            }
                        }
                    return vh
                }
            }
        }

        /**
         * Comparing views means initAdsIfConsented runs only when a new ad row view is bound, not
         * on every rebind of the same one.
         */
        private fun setAdContainer(value: ViewGroup) {
            // When the row is re-created after recycling or a layout change, initialization is
            // started again for the new view.
            if (adContainer != value) {
                adContainer = value
                (activity as AltimeterApplication.AltimeterBaseActivity?)?.initAdsIfConsented()
            }
        }

        /**
         * Runs on every emission of the purchase stream, but only removes rows while purchases
         * exist. Removing a row that is already gone is skipped by the null checks.
         */
        private fun hidePurchasedAdPreferences() {
            if (billingManager!!.hasPurchases) {
                // remove the preference if the user has purchased upgrade
                findPreference<Preference>("pref_no_ads")
                    ?.let { noAds ->
                        noAds.parent?.removePreference(noAds)
                    }
                findPreference<Preference>("pref_native_ad")
                    ?.let { nativeAd ->
                        nativeAd.parent?.removePreference(nativeAd)
                    }
                findPreference<Preference>("pref_native_ad_category")
                    ?.let { category ->
                        category.parent?.removePreference(category)
                    }
            }
        }

        /**
         * Loads nothing once purchases exist or when remote config disables the settings ad; the
         * ad unit id also comes from remote config.
         */
        private fun loadNativeAd() {
            if (!billingManager!!.hasPurchases) {
                // The ad container must already be bound by the adapter; otherwise the call is a
                // no-op, and a later initialization event tries again.
                if (CommonRemoteConfig.getInstance().getBoolean("show_settings_ad")) {
                    val container = adContainer
                    if (container != null) {
                        // A container that already has a child holds a loaded ad, so returning
                        // here prevents stacking a second one.
                        if (container.getChildCount() != 0) {
                            return
                        }
                        // Display an ad.
                        adLoader = AdLoader.Builder(
                            requireContext(),
                            CommonRemoteConfig.getInstance().getString("ad_unit_native_settings")
                        )
                            .forNativeAd { ad: NativeAd -> onNativeAdLoaded(container, ad) }
                            .withAdListener(object : AdListener() {
                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                }
                            })
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(1)
                                    .setRequestMultipleImages(false)
                                    .setReturnUrlsForImageAssets(true)
                                    .setMediaAspectRatio(4)
                                    .build()
                            )
                            .build()
                        // The loader is kept in adLoader so the callback can check isLoading.
                        adLoader!!.loadAd(AdRequest.Builder().build())
                    }
                }
            }
        }

        /**
         * The ad is shown only when loading has finished and the activity is still alive;
         * otherwise it is not added to the view.
         */
        private fun onNativeAdLoaded(container: ViewGroup, ad: NativeAd) {
            // isLoading is true while more ads of the same request may still arrive, and in that
            // case this ad is skipped.
            if (!adLoader!!.isLoading) {
                val activity = getActivity()
                // only display the ad while the activity is alive
                if (activity != null && !activity.isDestroyed()) {
                    // The ad view is inflated without a parent and attached to the container at
                    // the end, after every asset is filled.
                    val adView = layoutInflater.inflate(
                        R.layout.admob_native_ad_preference, null
                    ) as NativeAdView
                    val headlineView = adView.findViewById<TextView>(R.id.adHeadLine)
                    headlineView.setText(ad.headline)
                    adView.setHeadlineView(headlineView)
                    val starsView = adView.findViewById<RatingBar>(R.id.adStarRaTing)
                    val starRating = ad.starRating
                    // Stars appear only for a positive rating, so 0.0 or a missing rating leaves
                    // the rating bar as inflated.
                    if (starRating != null && starRating.toDouble() > 0.0) {
                        starsView.setRating(starRating.toFloat())
                        starsView.setVisibility(View.VISIBLE)
                        adView.setStarRatingView(starsView)
                    }
                    // The body is shown only when no stars are shown, so the two never appear
                    // together.
                    if (starsView.getVisibility() == View.GONE) {
                        val bodyView = adView.findViewById<TextView>(R.id.adBody)
                        val adBody = ad.body
                        if (adBody != null) {
                            bodyView.setText(adBody)
                            bodyView.setVisibility(View.VISIBLE)
                            adView.setBodyView(bodyView)
                        }
                    }
                    val callToActionView = adView.findViewById<ImageView>(R.id.adCallToAction)
                    val ctaText = ad.callToAction
                    // Without call-to-action text the button stays hidden and is not registered
                    // with the ad view.
                    if (ctaText != null) {
                        callToActionView.setContentDescription(ctaText)
                        callToActionView.setVisibility(View.VISIBLE)
                        // With no star rating, the button uses the overflow image.
                        if (starsView.getVisibility() == View.GONE) {
                            callToActionView.setImageResource(R.drawable.ic_action_overflow)
                        }
                        adView.setCallToActionView(callToActionView)
                    }
                    val adIcon = adView.findViewById<ImageView>(R.id.adIcon)
                    val icon = ad.icon
                    // With no icon from the ad, a placeholder drawable tinted with the theme's
                    // primary colour is shown, centred and not stretched.
                    if (icon == null) {
                        adIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                        adIcon.setAdjustViewBounds(false)
                        // Here the colour is taken from the resolved resourceId and loaded with
                        // ContextCompat.getColor.
                        val typedValue = TypedValue()
                        adIcon.getContext()?.getTheme()
                            ?.resolveAttribute(
                                androidx.appcompat.R.attr.colorPrimary,
                                typedValue,
                                true
                            )
                        val placeholder = ResourcesCompat.getDrawable(
                            adIcon.resources,
                            R.drawable.sf_smiley_4,
                            adIcon.getContext()?.getTheme()
                        )
                        if (placeholder != null) {
                            // Wrapping and mutating gives this view its own drawable state, so the
                            // tint does not change other places that use the same drawable.
                            val wrappedPlaceholder = DrawableCompat.wrap(placeholder)
                            wrappedPlaceholder.mutate()
                            DrawableCompat.setTint(
                                wrappedPlaceholder,
                                ContextCompat.getColor(
                                    adIcon.getContext(), typedValue.resourceId
                                )
                            )
                            adIcon.setImageDrawable(wrappedPlaceholder)
                        }
                    } else {
                        // The remote icon is loaded asynchronously by Coil into the ImageView and
                        // scaled to fill it.
                        val uri = icon.uri
                        val imageLoader = Coil.imageLoader(adIcon.getContext())
                        val request = ImageRequest.Builder(adIcon.getContext())
                            .data(uri)
                            .target(adIcon)
                            .scale(Scale.FILL)
                            .build()
                        imageLoader.enqueue(request)
                        adView.setIconView(adIcon)
                    }
                    // The asset views registered above must be set before setNativeAd so the ad
                    // view can track clicks on them.
                    adView.setNativeAd(ad)
                    // The category holding the ad row is made visible only once there is an ad to
                    // show.
                    findPreference<Preference>("pref_native_ad_category")
                        ?.let { it.setVisible(true) }
                    // This is the child that the child-count check in loadNativeAd looks for, so
                    // later loads are skipped.
                    container.addView(adView)
                    return
                }
            }
            // destroy ad if not needed anymore
            val activity = getActivity()
            // An ad that was not shown is destroyed only when the activity is already destroyed.
            if (activity != null && activity.isDestroyed()) {
                ad.destroy()
            }
        }
    }

    /**
     * Base dialog for list preferences. It keeps the selected index and the two arrays in fields
     * that subclasses can read and change, and it saves them across recreation.
     */
    open class ListPreferenceDialog() : PreferenceDialogFragmentCompat() {
        /**
         * Position in entryValues of the current choice; findIndexOfValue gives -1 when the stored
         * value is not in the list.
         */
        var index = 0
        var entries: Array<CharSequence>? = null
        var entryValues: Array<CharSequence>? = null
        /**
         * Casts the base class's preference; the dialog must be opened for a ListPreference or
         * this throws ClassCastException.
         */
        private val listPreference: ListPreference get() = preference as ListPreference

        /**
         * The value is written only on a positive close with a valid index, and only if the
         * preference's change listener accepts it.
         */
        override fun onDialogClosed(positiveResult: Boolean) {
            // A -1 index, from a stored value not found in the list, makes a positive close change
            // nothing.
            if (positiveResult && index >= 0) {
                val value = entryValues!![index].toString()
                val preference = listPreference
                // A false from callChangeListener leaves the stored value as it was.
                if (preference.callChangeListener(value)) {
                    preference.value = value
                }
            }
        }

        /**
         * On first creation the data comes from the preference; after recreation it comes from the
         * saved bundle, so the user's choice in progress is kept.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) {
                val preference = listPreference
                // Both arrays must be set on the preference, or creating the dialog fails with
                // IllegalStateException.
                check(!(preference.entries == null || preference.entryValues == null)) { "ListPreference requires an entries array and an entryValues array." }
                index = preference.findIndexOfValue(preference.value)
                entries = preference.entries
                entryValues = preference.entryValues
            } else {
                // A missing saved index defaults to 0, the first entry.
                index = savedInstanceState.getInt(SAVE_STATE_INDEX, 0)
                entries = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRIES)
                entryValues = savedInstanceState.getCharSequenceArray(SAVE_STATE_ENTRY_VALUES)
            }
        }

        /**
         * Saves the three fields under the keys in the companion so onCreate can restore them.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putInt(SAVE_STATE_INDEX, index)
            outState.putCharSequenceArray(SAVE_STATE_ENTRIES, entries)
            outState.putCharSequenceArray(SAVE_STATE_ENTRY_VALUES, entryValues)
        }

        companion object {
            private const val SAVE_STATE_INDEX = "ListPreferenceDialogFragment.index"
            private const val SAVE_STATE_ENTRIES = "ListPreferenceDialogFragment.entries"
            private const val SAVE_STATE_ENTRY_VALUES = "ListPreferenceDialogFragment.entryValues"
        }
    }

    /**
     *  Custom dialog building a list with altitude feedback
     */
    class AltitudeUnitDialog() : ListPreferenceDialog() {
        /**
         * Replaces the default list with a custom adapter whose rows show each unit with the
         * current altitude, and removes the positive button so one tap both selects and confirms.
         */
        override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
            super.onPrepareDialogBuilder(builder)

            // build the custom list
            builder.setAdapter(object : BaseAdapter() {
                // Rows are built from the entries and entryValues copied in onCreate, so both
                // arrays must be non-null here.
                override fun getCount() = entries!!.size
                override fun getItem(i: Int) = entries!![i]
                override fun getItemId(i: Int) = i.toLong()
                // Each row shows the entry label, the altitude in that row's unit, and a check
                // icon only on the selected row.
                override fun getView(i: Int, recycle: View?, parent: ViewGroup?): View {
                    // A recycled view is reused and every field is set again, so no old text or
                    // icon state stays behind.
                    val view = recycle ?: LayoutInflater.from(builder.context)
                        .inflate(R.layout.alert_dialog_list_item, parent, false)

                    // The altitude comes from the last location only when it is a real fix with
                    // altitude; otherwise the fixed value 8848.0 is formatted in each unit.
                    val location = AltimeterApplication.lastLocation.value
                    val altitude = if (LocationEngine.helpers.isRealFix(location) && location!!.hasAltitude()) location.getAltitude() else 8848.0
                    view.findViewById<TextView>(android.R.id.title).text = getItem(i).toString()
                    // Each entry value must be the name of an AltitudeUnit constant, or valueOf
                    // throws.
                    view.findViewById<TextView>(android.R.id.summary).text = AltitudeUnit.valueOf(
                        entryValues!![i].toString()
                    ).format(requireContext(), altitude, false, false, true)
                    // INVISIBLE instead of GONE keeps the text in the same place on every row.
                    view.findViewById<View>(android.R.id.selectedIcon).visibility =
                        if (index != i) View.INVISIBLE else View.VISIBLE
                    return view
                }
            }) { dialog, which ->
                this.index = which
                // Reporting the positive button marks the result as positive, so the dismiss below
                // calls onDialogClosed(true) and the tapped value is saved.
                onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                dialog.dismiss()
            }

            // remove the positive button
            builder.setPositiveButton(null, null)
        }

        companion object {
            /**
             * Stores the preference key under "key", the argument the base dialog uses to find its
             * preference through the target fragment.
             */
            fun newInstance(key: String): DialogFragment = AltitudeUnitDialog()
                .apply {
                    arguments = Bundle(1).apply {
                        putString("key", key)
                    }
                }
        }
    }

    /**
     * Shared constants and helpers. getCoordinateSystem and getAltitudeUnit are also used by the
     * fragment and dialog to read saved formats.
     */
    companion object {
        /**
         * Tag for the altitude unit dialog; onDisplayPreferenceDialog checks it to avoid opening a
         * second dialog.
         */
        @JvmStatic
        val fragmentTag: String = AltimeterSettings::class.java.simpleName + ".fragment"

        /**
         * Bit tested in onActivityResult; only results carrying it restart the location permission
         * request.
         */
        private const val REQUEST_LOCATION_CODE = 0x80
        /**
         * Shared by the transaction in onCreate and every lookup of the fragment, so changing it
         * in one place breaks the others.
         */
        private const val SETTINGS_FRAGMENT_TAG = "AltimeterSettings.SettingsFragment"

        /**
         * Falls back to "dd" when nothing is stored; a stored or default string that is not a
         * CoordinateFormat name makes valueOf throw.
         */
        fun getCoordinateSystem(context: Context): CoordinateFormat {
            return CoordinateFormat.valueOf(
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("pref_coordinate_system", "dd")!!
            )
        }

        /**
         * The default is a string resource, so that resource must hold an AltitudeUnit constant
         * name or valueOf throws.
         */
        fun getAltitudeUnit(context: Context): AltitudeUnit {
            return AltitudeUnit.valueOf(
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("pref_altitude_unit", context.getString(R.string.meters))!!
            )
        }

        /**
         * Pads the content view by the larger system-bar and cutout insets.
         */
        private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Both inset types are combined so content stays clear of the bars and of a display
            // cutout.
            val type: Int = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            // getInsets gives, for each side, the largest inset of the requested types.
            val padding: Insets = insets.getInsets(type)
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            // consume all insets
            return WindowInsetsCompat.CONSUMED
        }

        /**
         * Permission callback used by the application. A request with bit 4 or 8 is checked again
         * and may open the permission dialog; one with bit 0x10 is sent on to the fragment. Only
         * the first matching branch runs.
         */
        private fun handlePermissionResult(settings: AltimeterSettings, requestCode: Int) {
            when {
                // For example 0x05: bit 4 is set, so when something is still missing the dialog
                // opens with 1, the low two bits.
                requestCode and 4 != 0 || requestCode and 8 != 0 -> {
                    // From Android 10 (Q) on, background location is a separate permission and is
                    // also required; below Q, foreground location alone is enough.
                    if (!AppScope.hasLocationPermission(settings) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppScope.hasBackgroundLocationPermission(
                            settings
                        )
                    ) {
                        // request whatever permission is needed
                        LocationPermissionDialogFragment.show(settings, requestCode and 3)
                    }
                }
                // Runs only when neither 4 nor 8 is set. Empty arrays are passed because the
                // fragment reads only the request code.
                requestCode and 0x10 != 0 -> {
                    val fragment = settings.supportFragmentManager
                        .findFragmentByTag(SETTINGS_FRAGMENT_TAG)
                    // A null fragment, such as before the first commit completes, drops the
                    // result.
                    fragment?.onRequestPermissionsResult(requestCode, arrayOf(), intArrayOf())
                }
            }
        }
    }

    /**
     * Built once per activity instance and capturing it, so results handled by the application
     * reach this screen and not an older one.
     */
    val permissionCallback: (Int) -> Unit = { requestCode -> handlePermissionResult(this, requestCode) }
    /**
     * The Up arrow enabled in onCreate finishes this activity instead of navigating through a
     * parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(
                item
            )
        }
    }
}
