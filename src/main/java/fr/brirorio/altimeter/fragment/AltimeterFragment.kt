/*
 * Shows the current altitude, its accuracy or barometric pressure, the coordinates and a
 * reverse-geocoded address, and keeps them current while the screen is visible. On resume it
 * subscribes on the main thread to three Rx streams: the activity's locations, the application's
 * altimeter state and the purchase flag. It also registers as a shared-preference listener, and
 * onPause tears all of these down. Locations go through displayLocation into updateCoordinatesText
 * and resolveAddress. Elevation states go into updateElevationView and updateBarometerAnimation.
 * Between onStart and onStop a default-network callback retries a geocode that was skipped while
 * offline, and the views bound in onViewCreated must exist before any of these callbacks run.
 */
package fr.brirorio.altimeter.fragment

import app.ui.badge.BadgeDrawable
import coordinate.picker.CoordinateDialog
import coordinate.picker.CoordinateFormat
import permissions.AppScope
import app.debug.CrashLogger
import app.location.LocationEngine
import altimeter.pressure.PressureDialogFragment
import app.ui.span.AltitudeUnit
import app.ui.span.BarometerCalibration
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.content.edit
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import com.google.android.material.chip.Chip
import fr.brirorio.altimeter.AltimeterActivity
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.AltimeterSettings
import fr.brirorio.altimeter.BillingManager
import fr.brirorio.altimeter.AltimeterElevation
import fr.brirorio.altimeter.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class AltimeterFragment : AltimeterApplication.BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Handlers take the fragment as an explicit parameter; the instance consumers, spans, click
     * listeners and network callback only delegate to them.
     */
    companion object {
        private fun onLocationChanged(fragment: AltimeterFragment, location: Location) = fragment.displayLocation(location)
        /**
         * The dialog is tried only until the stored flag says it was shown once.
         * showBarometerDialog still re-checks useBarometer and the reading, and it is what sets
         * the flag.
         */
        private fun onElevationChanged(fragment: AltimeterFragment, newElevation: AltimeterElevation) {
            fragment.updateElevationView(newElevation)
            fragment.updateBarometerAnimation()
            if (!fragment.barometerDialogShown && newElevation.provider == "pressure") {
                fragment.showBarometerDialog()
            }
        }

        /**
         * A purchase-state change redraws the last known location. When purchases exist, the hint
         * is detached from its parent; hintView keeps the reference, so later calls find no parent
         * and do nothing.
         */
        private fun onBarometerAvailable(fragment: AltimeterFragment, available: Boolean) {
            fragment.displayLocation(AltimeterApplication.lastLocation.value)
            if (available) {
                fragment.hintView?.let {
                    (it.parent as ViewGroup?)?.removeView(it)
                }
            }
        }

        private fun onPressureSpanClick(fragment: AltimeterFragment) = fragment.showBarometerDialog()

        /**
         * Acts only when an application-wide last location exists. Without permission it asks the
         * activity for one. With a real fix it opens the coordinate dialog in the current format.
         * With permission but no real fix, the tap is ignored.
         */
        private fun onCoordinatesClick(fragment: AltimeterFragment, view: View) {
            AltimeterApplication.lastLocation.value?.let {
                if (!AppScope.hasLocationPermission(fragment.requireContext())) {
                    (fragment.activity as AltimeterActivity).requestLocation(true, true)
                } else if (LocationEngine.helpers.isRealFix(it)) {
                    CoordinateDialog.newInstance(it.latitude, it.longitude, fragment.coordinateSystem, copyable = true)
                            .show(fragment.parentFragmentManager, null)
                }
            }
        }

        private fun getLastLocation(fragment: AltimeterFragment) = fragment.lastLocation

        /**
         * Retries only the location that resolveAddress stored in lastLocation because it was
         * offline. That field is cleared after a non-empty geocode result, so once an address is
         * found the callback stops triggering lookups.
         */
        private fun createNetworkCallback(fragment: AltimeterFragment) = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                getLastLocation(fragment)?.let {
                    geocodeFromNetwork(fragment, it)
                }
            }

            // Capability changes can arrive many times for one network, and each call while a
            // location is pending starts another geocode.
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                onAvailable(network)
            }

            override fun onLost(network: Network) = Unit
        }

        private fun geocodeFromNetwork(fragment: AltimeterFragment, location: Location) = fragment.resolveAddress(location)

        private fun onIconClick(fragment: AltimeterFragment, view: View) {
            (fragment.activity as AltimeterActivity).requestLocationOrPermission(true)
        }

        /**
         * Only flips the stored preference. The chip text, icon and pulse are updated by
         * onSharedPreferenceChanged, because the fragment is a registered listener while resumed.
         * On devices without a barometer the tap does nothing.
         */
        private fun onBarometerToggleClick(fragment: AltimeterFragment, view: View) {
            if (fragment.hasBarometer) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                preferences.edit {
                    putBoolean("pref_use_barometer", !fragment.useBarometer)
                }
            }
        }
    }

    // Views
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var altitudeView: TextView
    private lateinit var elevationView: TextView
    private lateinit var coordinatesView: TextView
    private lateinit var addressView: TextView
    /**
     * Nullable because the layout lookup in onViewCreated tolerates a missing hint view.
     */
    private var hintView: TextView? = null
    private lateinit var geocoder: Geocoder
    private var hasBarometer: Boolean = false
    private var useBarometer: Boolean = false
    /**
     * Mirrors "pref_barometer_dialog_shown"; it is loaded in onAttach and written in
     * showBarometerDialog.
     */
    private var barometerDialogShown: Boolean = false
    private var unit: AltitudeUnit = AltitudeUnit.DEFAULT
    private var coordinateSystem: CoordinateFormat = CoordinateFormat.dd
    /**
     * Location whose address lookup was skipped for lack of connectivity, kept for networkCallback
     * to retry.
     */
    private var lastLocation: Location? = null

    // Observers
    private var activitySubscription: Disposable? = null
    private var elevationSubscription: Disposable? = null
    private var barometerSubscription: Disposable? = null
    private lateinit var pressureSpan: PressableSpan
    private lateinit var helpSpan: PressableSpan

    /**
     * Kept as fields so each resume subscribes the same consumer instances.
     */
    private val locationConsumer = Consumer<Location> { location: Location -> onLocationChanged(this, location) }
    private val elevationConsumer = Consumer<AltimeterElevation> { altimeterElevation: AltimeterElevation -> onElevationChanged(this, altimeterElevation) }
    private val barometerConsumer = Consumer<Boolean> { available: Boolean -> onBarometerAvailable(this, available) }
    /**
     * Lazy, so the instance registered in onStart is the very one unregistered in onStop; the
     * connectivity service matches callbacks by instance.
     */
    private val networkCallback by lazy { createNetworkCallback(this) }

    /**
     * The spans are built here because PressableSpan's initializer reads resources and the
     * activity theme, which need an attached fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        barometerDialogShown = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_barometer_dialog_shown", false)
        geocoder = Geocoder(context, Locale.getDefault())
        pressureSpan = object : PressableSpan() {
            override fun onClick(widget: View) = onPressureSpanClick(this@AltimeterFragment)
        }
        helpSpan = object : PressableSpan() {
            override fun onClick(widget: View) {
                (requireActivity() as AltimeterActivity).requestLocation(true, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_altimeter, container, false)
    }

    /**
     * Nothing may touch the views while paused; onResume recreates every subscription and the
     * listener registration.
     */
    override fun onPause() {
        super.onPause()
        activitySubscription?.dispose()
        elevationSubscription?.dispose()
        barometerSubscription?.dispose()
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Unit and coordinate format are reloaded each time because they can change on other screens
     * while this one is paused.
     */
    override fun onResume() {
        super.onResume()
        unit = AltimeterSettings.getAltitudeUnit(requireContext())
        coordinateSystem = AltimeterSettings.getCoordinateSystem(requireContext())
        // Assumes the host activity is an AltimeterActivity.
        activitySubscription = (activity as AltimeterActivity)
                .locationObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationConsumer)
        elevationSubscription = AltimeterApplication.altimeterState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(elevationConsumer)
        barometerSubscription = BillingManager.hasPurchasesFlowable.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(barometerConsumer)
        PreferenceManager.getDefaultSharedPreferences(requireContext()).apply {
            registerOnSharedPreferenceChangeListener(this@AltimeterFragment)
            // The listener fires only on later changes, so this call loads useBarometer and sets
            // the chip and the pulse from the stored value.
            onSharedPreferenceChanged(this, "pref_use_barometer")
        }
    }

    /**
     * Only three keys are handled and all others are ignored. The chip at switcher index 1 shows
     * the active source as text and the other source as icon: barometer text with the GPS icon, or
     * GPS text with the barometer icon.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "pref_use_barometer" -> {
                useBarometer = sharedPreferences!!.getBoolean("pref_use_barometer", false)
                (viewSwitcher.getChildAt(1) as Chip).apply {
                    if (useBarometer) {
                        setText(R.string.barometer)
                        setChipIconResource(R.drawable.ic_gps_fixed)
                    } else {
                        setText(R.string.gps)
                        setChipIconResource(R.drawable.ic_barometer)
                    }
                }
                updateBarometerAnimation()
            }
            "pref_barometer_date" -> updateBarometerAnimation()
            "pref_coordinate_system" -> {
                coordinateSystem = AltimeterSettings.getCoordinateSystem(requireContext())
                // Reformats using the application-wide last location rather than this fragment's
                // pending one.
                updateCoordinatesText(AltimeterApplication.lastLocation.value!!)
            }
        }
    }

    /**
     * Opens the pressure dialog only when the barometer is in use and the current state is a real
     * pressure reading (not EMPTY, altitude and pressure both numbers). It also requires that no
     * fragment tagged "pressure" is attached, which stops repeated elevation events from stacking
     * dialogs. For the pressure provider, metadata carries the pressure in hPa.
     */
    private fun showBarometerDialog() {
        val elevationState = AltimeterApplication.altimeterState.value
        if (useBarometer &&
                elevationState!!.provider == "pressure" &&
                elevationState != AltimeterElevation.EMPTY &&
                !elevationState.altitude.isNaN() && !elevationState.metadata.isNaN() &&
                parentFragmentManager.findFragmentByTag("pressure") == null
        ) {
            parentFragmentManager.beginTransaction()
                    .add(PressureDialogFragment.newInstance(elevationState.altitude.toFloat(), elevationState.metadata), "pressure")
                    .commit()
            // The first display is persisted so that onElevationChanged stops opening the dialog
            // on its own.
            if (!barometerDialogShown) {
                barometerDialogShown = true
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit {
                    putBoolean("pref_barometer_dialog_shown", true)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Without a barometer the switcher shows child 0; child 1 is the source-toggle chip.
        hasBarometer = requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)
        viewSwitcher.displayedChild = if (hasBarometer) 1 else 0
        // registerDefaultNetworkCallback exists only from API 24, so older devices never retry
        // geocoding on reconnect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            cm?.registerDefaultNetworkCallback(networkCallback)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            cm?.unregisterNetworkCallback(networkCallback)
        }
    }

    /**
     * PressableSpan press highlighting and clicks work only in TextViews that use
     * SpanLinkMovementMethod.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewSwitcher = view.findViewById(R.id.elevation_provider)
        (viewSwitcher.getChildAt(1) as Chip?)?.also {
            it.setOnClickListener { view ->
                onBarometerToggleClick(this, view)
            }
        }
        altitudeView = view.findViewById(R.id.altitude)
        elevationView = view.findViewById<TextView>(R.id.elevation_date).apply {
            movementMethod = SpanLinkMovementMethod()
        }
        coordinatesView = view.findViewById(R.id.coordinates)
        addressView = view.findViewById(R.id.address)
        view.findViewById<ImageView>(R.id.icon).apply {
            setImageDrawable(BadgeDrawable(requireContext()))
            setOnClickListener { view ->
                onIconClick(this@AltimeterFragment, view)
            }
        }
        view.findViewById<View>(R.id.coordinates).setOnClickListener { view ->
            onCoordinatesClick(this, view)
        }
        // The whole hint text is one span that opens the upgrade dialog.
        view.findViewById<TextView>(R.id.hint)?.apply {
            hintView = this
            movementMethod = SpanLinkMovementMethod()
            text = SpannableStringBuilder(getString(R.string.app_hint)).apply {
                setSpan(object : PressableSpan() {
                    override fun onClick(widget: View) {
                        (requireActivity() as AltimeterActivity).postUpgradeDialog()
                    }
                }, 0, length, Spanned.SPAN_MARK_MARK)
            }
        }
    }

    /**
     * A null result from the format shows the format's label and disables the view, so a disabled
     * view no longer fires onCoordinatesClick. Accuracy is appended only when the fix has one and
     * it is not the Float.MAX_VALUE sentinel; for an accuracy of 12, " ±" plus unit.format of 12.0
     * is added.
     */
    private fun updateCoordinatesText(location: Location) {
        val coordinates: CharSequence? = coordinateSystem.format(location.latitude, location.longitude, requireContext())
        coordinatesView.text = if (coordinates == null) {
            getString(coordinateSystem.labelRes)
        } else {
            SpannableStringBuilder(coordinates).apply {
                if (location.hasAccuracy() && location.accuracy != Float.MAX_VALUE) {
                    append(" ±" + unit.format(requireContext(), location.accuracy.toDouble()))
                }
            }
        }
        coordinatesView.isEnabled = coordinates != null
    }

    /**
     * Offline, the location is parked in lastLocation for the network callback and no lookup is
     * made. Online, at most one address is fetched on the io scheduler and shown on the main
     * thread. Errors are logged and turned into an empty list, which clears the address text.
     */
    private fun resolveAddress(location: Location) {
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm?.activeNetworkInfo?.isConnected != true) {
            lastLocation = location
            return
        }
        Single.fromCallable {
            geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { e ->
                    CrashLogger.getInstance().logMessage("Unable to geocode current location", e)
                    emptyList()
                }
                .subscribe { addresses ->
                    // display address or nothing if any error occurs
                    if (addresses.isEmpty()) {
                        addressView.text = ""
                    } else {
                        // On an empty result lastLocation is left untouched, so a pending retry
                        // stays pending.
                        lastLocation = null
                        addresses[0]?.let {
                            // Parts are joined in order. For example, "10", "Main St", "12345",
                            // "Springfield", null, "Country" gives "10 Main St, 12345 Springfield
                            // Country": the null admin area and its comma are skipped.
                            StringBuilder().apply {
                                appendAddressPart(it.subThoroughfare, this)
                                appendAddressPart(it.thoroughfare, this)
                                appendAddressPart(it.postalCode, this, ",")
                                appendAddressPart(it.locality, this)
                                appendAddressPart(it.adminArea, this, ",")
                                appendAddressPart(it.countryName, this)
                            }.toString().also {
                                // The trim drops leading and trailing spaces and control
                                // characters (every char up to ' ').
                                addressView.text = it.trim { character: Char -> character <= ' ' }
                            }
                        }
                    }
                }
    }

    /**
     * A separator goes only between parts: the complements, then one space, before every non-first
     * part. Null parts add nothing, including their complements.
     */
    private fun appendAddressPart(what: String?, sb: StringBuilder, vararg complements: String) {
        if (what != null) {
            if (sb.isNotEmpty()) {
                for (element in complements) {
                    sb.append(element)
                }
                sb.append(" ")
            }
            sb.append(what)
        }
    }

    /**
     * Without a real fix or without permission, the coordinates show the format label and the
     * address shows a status. That status is "unknown" if permission is granted, otherwise
     * "unavailable" if GPS is on, else "GPS disabled". A real fix without altitude leaves both
     * views as they were.
     */
    private fun displayLocation(location: Location?) {
        if (requireActivity().isFinishing) {
            return
        }
        if (!LocationEngine.helpers.isRealFix(location) || !AppScope.hasLocationPermission(requireContext())) {
            // location is "clear"
            coordinatesView.setText(coordinateSystem.labelRes)
            addressView.text = getText(if (AppScope.hasLocationPermission(requireContext())) {
                R.string.current_location_unknown
            } else if (AppScope.isGpsEnabled(requireContext())) {
                R.string.current_location_unavailable
            } else {
                R.string.current_location_gps_disabled
            })
        } else if (location!!.hasAltitude()) {
            // displays text
            updateCoordinatesText(location)
            resolveAddress(location)
        }
    }

    /**
     * Redraws the altitude text (the purchase flag is passed to the formatter), an icon chosen by
     * provider, and the secondary line. Any provider other than pressure, map or saved gets the
     * GPS icon.
     */
    private fun updateElevationView(elevation: AltimeterElevation) {
        if (requireActivity().isFinishing) {
            return
        }
        // altitude view rendering
        altitudeView.text = unit.format(requireContext(), elevation.altitude, false, true, billing.hasPurchases)

        // displays altitude icon
        if (elevation != AltimeterElevation.EMPTY && !elevation.altitude.isNaN()) {
            // setCompoundDrawables uses the drawable's own bounds, which CenteredIconDrawable sets
            // in its initializer.
            altitudeView.setCompoundDrawables(CenteredIconDrawable(DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, when (elevation.provider) {
                "pressure" -> R.drawable.ic_barometer
                "map" -> R.drawable.ic_map
                "saved" -> R.drawable.ic_trip_origin
                else -> R.drawable.ic_gps_fixed
            }, null)!!).also {
                DrawableCompat.setTint(it, resources.getColor(R.color.textColorSecondary))
            }), null, null, null)
        } else {
            altitudeView.setCompoundDrawables(null, null, null, null)
        }

        // displays elevation accuracy, pressure or a status hint
        elevationView.text = if (elevation === AltimeterElevation.DEFAULT) {
            SpannableStringBuilder(getString(R.string.elevation_unknown)).apply {
                setSpan(helpSpan, 0, length, Spanned.SPAN_MARK_MARK)
            }
        } else if (elevation.metadata.isNaN() || elevation.metadata == Float.MAX_VALUE) {
            if (AppScope.hasLocationPermission(requireContext())) {
                getString(R.string.current_elevation_loading)
            } else {
                val hintId = if (AppScope.isGpsEnabled(requireContext())) {
                    R.string.current_location_unavailable_hint
                } else {
                    R.string.current_location_gps_disabled_hint
                }
                SpannableStringBuilder(getString(hintId)).apply {
                    setSpan(helpSpan, 0, length, Spanned.SPAN_MARK_MARK)
                }
            }
        } else if (elevation.provider != "pressure") {
            "±" + unit.format(requireContext(), elevation.metadata.toDouble())
        } else {
            // For pressure readings the text is the hPa value, and tapping it opens the
            // calibration dialog through pressureSpan.
            val pressure = BarometerCalibration.hPa.format(elevation.metadata)
            SpannableStringBuilder(pressure).apply {
                setSpan(pressureSpan, 0, length, Spanned.SPAN_MARK_MARK)
            }
        }

        // Forces a new measure so a changed or removed compound icon resizes the view.
        altitudeView.requestLayout()
    }

    /**
     * Pulses the secondary line when the barometer is in use, the provider is pressure, no
     * animation is running and the last calibration is more than a day old. For example, a
     * calibration 30 hours ago starts it. The pulse is cleared when the barometer is off, the
     * provider changes, or a calibration less than a day old arrives through the
     * "pref_barometer_date" change. At exactly one day old neither branch runs.
     */
    private fun updateBarometerAnimation() {
        // one day since the last calibration
        if (useBarometer &&
                AltimeterApplication.altimeterState.value?.provider == "pressure" &&
                elevationView.animation == null && BarometerCalibration.lastCalibrationTime(requireContext()) < System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS) {
            PulseAnimation.startPulse(elevationView)
        } else if (!useBarometer || AltimeterApplication.altimeterState.value?.provider != "pressure" || BarometerCalibration.lastCalibrationTime(requireContext()) > System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS) {
            elevationView.clearAnimation()
        }
    }

    /**
     * Inner, so it can read the fragment's resources and activity theme; it must be constructed
     * while attached. normalBgColor stays 0, a fully transparent ARGB color.
     */
    private abstract inner class PressableSpan : ClickableSpan() {

        private var pressed: Boolean = false
        private var normalBgColor: Int = 0
        private var pressedBgColor: Int = 0

        init {
            pressedBgColor = resources.getColorStateList(R.color.spring_background_press, requireActivity().theme).defaultColor
        }

        /**
         * Set by SpanLinkMovementMethod; the new state shows on the next redraw through
         * updateDrawState.
         */
        fun setPressed(pressed: Boolean) {
            this.pressed = pressed
        }

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.bgColor = if (pressed) pressedBgColor else normalBgColor
            paint.isUnderlineText = true
        }
    }

    /**
     * An animation fading a view in and out repeatedly.
     */
    private class PulseAnimation : Animation() {

        /**
         * Alpha follows the interpolated time from 0 to 1. With REVERSE repeat it fades back out,
         * taking 1000 ms each way, until clearAnimation.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            t.alpha = interpolatedTime
        }

        companion object Factory {
            fun startPulse(view: View) {
                val animation = PulseAnimation().apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    fillAfter = false
                    repeatMode = Animation.REVERSE
                }
                view.startAnimation(animation)
            }
        }
    }

    /**
     * A [Drawable] drawing an icon shifted to line up with the text height of the altitude view.
     */
    private inner class CenteredIconDrawable(private val icon: Drawable) : Drawable() {

        init {
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            this.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        }

        override fun getIntrinsicHeight(): Int {
            return icon.intrinsicHeight
        }

        override fun getIntrinsicWidth(): Int {
            return icon.intrinsicWidth
        }

        override fun setAlpha(alpha: Int) {
            /* ignored */
        }

        override fun setColorFilter(cf: ColorFilter?) {
            /* ignored */
        }

        override fun getOpacity(): Int = PixelFormat.UNKNOWN

        /**
         * Shifts the icon down by half the difference between its height and the height of an "X"
         * in the altitude paint. A 48 px icon against a 30 px glyph moves 9 px down; a taller
         * glyph moves it up.
         */
        override fun draw(canvas: Canvas) {
            val textBounds = Rect()
            altitudeView.paint
                    .getTextBounds("X", 0, 1, textBounds)
            canvas.save()
            canvas.translate(0f, (this.intrinsicHeight - textBounds.height()) / 2f)
            icon.draw(canvas)
            canvas.restore()
        }

    }

    /**
     * Tracks the PressableSpan under the finger. It highlights the span and selects its text on
     * down, cancels if the finger leaves it, and lets the base class dispatch the click only on
     * up.
     */
    inner class SpanLinkMovementMethod : LinkMovementMethod() {

        private var mPressedSpan: PressableSpan? = null

        /**
         * Converts view coordinates to layout coordinates by removing padding and adding scroll.
         * Points outside the widget give null; otherwise the first PressableSpan covering the text
         * offset nearest the touch is returned.
         */
        private fun findSpan(widget: TextView, buffer: Spannable, event: MotionEvent): PressableSpan? {
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            if (x < 0 || x > widget.width || y < 0 || y > widget.height) {
                return null
            }
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            buffer.getSpans(off, off, PressableSpan::class.java).also {
                if (it.isNotEmpty() && isOffsetInSpan(off, buffer, it[0])) {
                    return it[0]
                }
            }
            return null
        }

        /**
         * The range is inclusive, so the offset just past the span's last character still counts
         * as inside.
         */
        private fun isOffsetInSpan(off: Int, buffer: Spannable, span: Any): Boolean =
                off in buffer.getSpanStart(span)..buffer.getSpanEnd(span)

        /**
         * Always returns true, consuming every touch on the widget. Actions other than down, move
         * and up leave the pressed state unchanged.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mPressedSpan = findSpan(widget, buffer, event)
                    mPressedSpan?.also {
                        mPressedSpan!!.setPressed(true)
                        Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan))
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    findSpan(widget, buffer, event).also {
                        // Leaving the pressed span cancels the press for good; moving back onto it
                        // does not press it again.
                        if (mPressedSpan != null && it != mPressedSpan) {
                            mPressedSpan!!.setPressed(false)
                            mPressedSpan = null
                            Selection.removeSelection(buffer)
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    mPressedSpan?.also {
                        mPressedSpan!!.setPressed(false)
                        // The base class, on ACTION_UP, finds the ClickableSpan at the touch point
                        // and calls its onClick.
                        super.onTouchEvent(widget, buffer, event)
                    }
                    mPressedSpan = null
                    Selection.removeSelection(buffer)
                }
                else -> Unit
            }
            return true
        }
    }
}
