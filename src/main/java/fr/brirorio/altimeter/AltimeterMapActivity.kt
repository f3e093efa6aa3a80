/*
 * Hosts a map screen where the user picks a point: the map camera's target drives a marker and a
 * clickable coordinate title in the toolbar, and the confirm button returns that target's latitude
 * and longitude as the activity result. onCreate wires the buttons and asks for the map
 * asynchronously, onPostCreate installs the toolbar and its touch handling, and onMapReady stores
 * the map, restores the saved layer and last fix, and registers the camera listeners. Map, marker
 * and coordinate format are shared state; googleMap stays null until onMapReady runs. A native ad
 * fills the ad container until the purchases stream reports purchases, and the location button
 * runs a one-shot fix that animates the camera.
 */
package fr.brirorio.altimeter

import config.remote.CommonRemoteConfig

import coordinate.picker.CoordinateDialog
import coordinate.picker.CoordinateFormat

import altimeter.pressure.LocationPermissionDialogFragment

import app.location.CommonsLocationRequest
import app.location.LocationEngine
import app.location.LocationRequestBase

import permissions.AppScope

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.preference.PreferenceManager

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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Deprecated platform calls used below include activeNetworkInfo, startActivityForResult with
 * onActivityResult, and resources.getColor without a theme.
 */
@Suppress("DEPRECATION")
class AltimeterMapActivity : AltimeterApplication.AltimeterBaseActivity(), OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener,
        CoordinateDialog.CoordinateListener, SharedPreferences.OnSharedPreferenceChangeListener,
        OnInitializationCompleteListener {

    /**
     * Null until onMapReady; every use null-checks it except the confirm button, which onMapReady
     * is also the one to make visible.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created on the first camera callback and only moved afterwards, so the map carries at most
     * one such marker.
     */
    private var marker: Marker? = null
    /**
     * Starts as dd but is re-read from settings in onResume and on preference change; it formats
     * the toolbar title and is handed to the coordinate dialog.
     */
    private var coordinateSystem: CoordinateFormat = CoordinateFormat.dd

    /**
     * Result of the latest location task; stopped in onPause and before a newer result replaces
     * it.
     */
    private var locationSubscription: LocationRequestBase? = null
    /**
     * Built in onCreate, before any click listener that uses it can fire.
     */
    private lateinit var locationHelper: LocationEngine

    /**
     * Purchases subscription, created in each onResume and disposed in the matching onPause.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned only inside loadNativeAd; populateNativeAd reads it only from that loader's own
     * callback, so it is initialised by then.
     */
    private lateinit var adLoader: AdLoader

    /**
     * Only a true value changes the screen, by removing the ad; false leaves the container as it
     * is.
     */
    private val adsDisabledListener = Consumer<Boolean> { hasPurchases -> toggleAds(hasPurchases) }

    /**
     * Gives pressed feedback on the title span and fires its click only if the finger is lifted
     * without having left the span.
     */
    inner class SpanTouchMovementMethod : LinkMovementMethod(){

        /**
         * Span under the finger since ACTION_DOWN, or null once the touch has left it.
         */
        private var pressedSpan: ColoredClickableSpan? = null

        /**
         * Converts touch coordinates into text layout coordinates: a touch at x=50 with 16px left
         * padding and no scroll gives x=34. Points outside the view's size yield null; otherwise
         * the character offset under the point selects the first ColoredClickableSpan covering it.
         */
        private fun findSpanAt(view: TextView, text: Spannable, event: MotionEvent): ColoredClickableSpan? {
            val x = (event.x.toInt() - view.totalPaddingLeft + view.scrollX)
            val y = (event.y.toInt() - view.totalPaddingTop + view.scrollY)
            if (x >= 0 && x <= view.width && y >= 0 && y <= view.height) {
                val layout = view.layout
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val spans = text.getSpans(offset, offset, ColoredClickableSpan::class.java)
                if (spans.isNotEmpty() && isOffsetInSpan(offset, text, spans[0])) {
                    return spans[0]
                }
            }
            return null
        }

        /**
         * The range is inclusive, so an offset equal to the span end, just after its last
         * character, still counts as inside.
         */
        private fun isOffsetInSpan(offset: Int, text: Spannable, span: Any): Boolean {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            return offset in spanStart..spanEnd
        }

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The assignment also runs when no span is found, so a stale pressedSpan is
                    // cleared on every new press.
                    findSpanAt(widget, buffer, event)?.apply {
                        setPressed(true)
                        Selection.setSelection(buffer, buffer.getSpanStart(this), buffer.getSpanEnd(this))
                    }.also {
                        pressedSpan = it
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val touchedSpan = findSpanAt(widget, buffer, event)
                    // The press is cancelled once the finger leaves the span; sliding back onto it
                    // does not restore it.
                    pressedSpan?.takeIf { it != touchedSpan }?.let {
                        it.setPressed(false)
                        pressedSpan = null
                        Selection.removeSelection(buffer)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    pressedSpan?.let {
                        it.setPressed(false)
                        // LinkMovementMethod handles the release by calling onClick of the
                        // clickable span under that point.
                        super.onTouchEvent(widget, buffer, event)
                    }
                    // Reset on every release, whether or not a click happened.
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            // Always reporting true makes the TextView consume every touch it receives.
            return true
        }

    }

    /**
     * Abstract so each use supplies onClick; inner so it can read the activity's resources and
     * theme.
     */
    private abstract inner class ColoredClickableSpan : ClickableSpan() {

        /**
         * Background while not pressed; the title span in onCameraIdle leaves it at 0, a fully
         * transparent ARGB colour.
         */
        var normalColor = 0

        /**
         * Resolved once per span, from the default colour of the selector's colour state list.
         */
        private val pressedColor = resources.getColorStateList(R.color.coordinate_dialog_button_separator_selector, theme).defaultColor

        private var isPressed = false

        /**
         * Only stores the flag; it shows when the text is next drawn through updateDrawState.
         */
        fun setPressed(isSelected: Boolean) {
            isPressed = isSelected
        }

        /**
         * The superclass sets the link colour and underline; the background then follows the
         * pressed flag and the underline is forced on.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.bgColor = if (isPressed) pressedColor else normalColor
            ds.isUnderlineText = true
        }

    }

    /**
     * The subscription delivers on the main thread because toggleAds changes views.
     */
    override fun onResume() {
        super.onResume()
        coordinateSystem = AltimeterSettings.getCoordinateSystem(this)
        disposable = BillingManager.hasPurchasesFlowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adsDisabledListener)
    }

    /**
     * Stops any location updates and the purchases subscription before the activity leaves the
     * foreground.
     */
    override fun onPause() {
        locationSubscription?.stop()
        disposable?.dispose()
        super.onPause()
    }

    /**
     * Fires, for example, after onCoordinateSystemChanged writes the new format; re-running
     * onCameraIdle reformats the title at once. The listener is registered only between onStart
     * and onStop.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (PREF_COORDINATE_SYSTEM == key) {
            coordinateSystem = AltimeterSettings.getCoordinateSystem(this)
            onCameraIdle()
        }
    }

    override fun onStart() {
        super.onStart()
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this)
        super.onStop()
    }

    /**
     * With purchases the container is emptied and its bottom margin zeroed so no gap stays below
     * the map.
     */
    private fun toggleAds(hasPurchases: Boolean) {
        if (hasPurchases) {
            findViewById<ViewGroup>(R.id.ad_container)?.let { containerLayout ->
                containerLayout.removeAllViews()
                (containerLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            }
        }
    }

    /**
     * Loads only for users without purchases and only into an empty container, so repeated calls
     * do not stack ads; a missing container makes the check false.
     */
    private fun loadNativeAd() {
        if (!billing.hasPurchases) {
            val containerLayout = findViewById<ViewGroup>(R.id.ad_container)
            if (containerLayout?.childCount == 0) {
                // The ad unit id comes from the remote config key ad_unit_native_map.
                adLoader = AdLoader.Builder(this, CommonRemoteConfig.getInstance().getString("ad_unit_native_map"))
                        .forNativeAd { nativeAd ->
                            populateNativeAd(containerLayout, nativeAd)
                        }
                        .withAdListener(object : AdListener() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                            }
                        })
                        .withNativeAdOptions(NativeAdOptions.Builder()
                                .setAdChoicesPlacement(1)
                                .setRequestMultipleImages(false)
                                .setReturnUrlsForImageAssets(true)
                                .setMediaAspectRatio(4)
                                .build())
                        .build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Shows an ad only when the loader has finished and the activity is alive; an ad arriving
     * after destruction is destroyed here instead.
     */
    private fun populateNativeAd(containerLayout: ViewGroup, nativeAd: NativeAd) {
        if (!adLoader.isLoading && !isDestroyed) {
            // Inflated without a parent, so the layout params are set explicitly further down
            // before it is added.
            val adLayout = layoutInflater.inflate(R.layout.native_ad_map, null) as ViewGroup
            val adView = adLayout.getChildAt(0) as NativeAdView
            adView.setBackgroundColor(resources.getColor(R.color.native_ad_background))
            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
            headlineView.text = nativeAd.headline
            adView.headlineView = headlineView
            val starsView = adView.findViewById<RatingBar>(R.id.ad_stars)
            // A rating is shown and registered only when it is greater than zero.
            nativeAd.starRating?.let { rating ->
                if (rating > 0.0) {
                    starsView.rating = rating.toFloat()
                    starsView.visibility = View.VISIBLE
                    adView.starRatingView = starsView
                }
            }
            // the body is only shown when there is no rating to show
            if (starsView.visibility == View.GONE) {
                val bodyView = adView.findViewById<TextView>(R.id.ad_body)
                nativeAd.body?.let { body ->
                    bodyView.text = body
                    bodyView.visibility = View.VISIBLE
                    adView.bodyView = bodyView
                }
            }
            // With no rating shown the call to action takes the ic_ad_call_to_action drawable
            // instead of the layout's own image.
            val callToActionView = adView.findViewById<ImageView>(R.id.ad_call_to_action)
            nativeAd.callToAction?.let { callToAction ->
                callToActionView.contentDescription = callToAction
                callToActionView.visibility = View.VISIBLE
                if (starsView.visibility == View.GONE) {
                    callToActionView.setImageResource(R.drawable.ic_ad_call_to_action)
                }
                adView.callToActionView = callToActionView
            }
            val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
            val icon = nativeAd.icon
            // A null icon gets a themed placeholder; the icon view is then left unregistered with
            // the ad view.
            if (icon == null) {
                // no icon: show a placeholder tinted with the theme color
                iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                iconView.adjustViewBounds = false
                val typedValue = TypedValue()
                // Passing true resolves references, so typedValue.resourceId holds the colour
                // resource used for the tint below.
                iconView.context?.theme?.resolveAttribute(R.attr.colorOnSurface, typedValue, true)
                ResourcesCompat.getDrawable(iconView.resources, R.drawable.ic_ad_icon_placeholder,
                        iconView.context?.theme)?.let { drawable ->
                    val tintedDrawable = DrawableCompat.wrap(drawable)
                    // mutate keeps the tint from changing other users of the same drawable's
                    // shared state.
                    tintedDrawable.mutate()
                    DrawableCompat.setTint(tintedDrawable, ContextCompat.getColor(iconView.context, typedValue.resourceId))
                    iconView.setImageDrawable(tintedDrawable)
                }
            } else {
                // Clears layout decorations so only the loaded image shows.
                iconView.background = null
                iconView.foreground = null
                val uri = icon.uri
                val imageLoader = Coil.imageLoader(iconView.context)
                // Coil loads asynchronously and sets the image on the view when done, filling its
                // bounds.
                val requestBuilder = ImageRequest.Builder(iconView.context).data(uri).target(iconView)
                requestBuilder.scale(Scale.FILL)
                imageLoader.enqueue(requestBuilder.build())
                adView.iconView = iconView
            }
            // Called after all asset views are registered, so each of them is tied to this ad.
            adView.setNativeAd(nativeAd)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = resources.getDimensionPixelSize(R.dimen.native_ad_margin)
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.native_ad_margin)
            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.native_ad_margin)
            adLayout.layoutParams = params
            // Replaces any earlier ad rather than adding a second one.
            containerLayout.removeAllViews()
            containerLayout.addView(adLayout)
        } else if (isDestroyed) {
            nativeAd.destroy()
        }
    }

    /**
     * Finds the logo by its tag inside the map view and swaps its bottom and start/end rules for
     * top and left; a value of 0 removes a rule. Any failure, such as the layout params not being
     * RelativeLayout params, is swallowed.
     */
    private fun moveGoogleWatermark() {
        // Move the Google logo to the top left corner of the map
        try {
            (findViewById<View>(R.id.map).findViewWithTag<View>("GoogleWatermark") as ImageView?)
                    ?.let { imageView ->
                        (imageView.layoutParams as RelativeLayout.LayoutParams).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                            addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                            addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                            addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                            addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                        }.let { layoutParams ->
                            imageView.layoutParams = layoutParams
                        }
                    }
        } catch (e: Exception) {
            // keep the default watermark position
        }
    }

    /**
     * Runs once the map from getMapAsync in onCreate is available, and only then are the camera
     * callbacks, saved layer and last fix applied.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setOnMarkerClickListener {
            true // consume marker click events to override google maps default behaviour
        }
        moveGoogleWatermark()
        this.googleMap = googleMap
        // The same padding on all four sides keeps the map's controls and logo off the edges.
        resources.getDimensionPixelSize(R.dimen.map_ui_padding).let {
            googleMap.setPadding(it, it, it, it)
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Layer saved by showLayerDialog under "layer", terrain when none is stored.
        googleMap.mapType = prefs.getInt("layer", GoogleMap.MAP_TYPE_TERRAIN)
        googleMap.uiSettings.apply {
            isCompassEnabled = false
        }
        // Both callbacks end in onCameraIdle, so the marker and title follow the camera while it
        // moves, not only when it stops.
        googleMap.setOnCameraIdleListener(this)
        googleMap.setOnCameraMoveListener(this)
        // center on last known location if any
        AltimeterApplication.lastLocation.value
                ?.takeIf { LocationEngine.helpers.isRealFix(it) }
                ?.run(this::centerOnLocation)
        // show ui
        findViewById<View>(R.id.confirmButton).visibility = View.VISIBLE
    }

    /**
     * Keeps the zoom the user last used, since onCameraIdle stores it under "zoom" (14 when
     * nothing is stored). moveCamera jumps at once and does nothing before the map is ready.
     */
    fun centerOnLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val zoom = prefs.getFloat("zoom", 14f)
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /**
     * Updates marker, title and saved zoom on every camera frame during a drag or animation.
     */
    override fun onCameraMove() {
        onCameraIdle()
    }

    /**
     * Silently returns while the map or its camera position is unavailable.
     */
    override fun onCameraIdle() {
        val gm = googleMap ?: return
        val cp = gm.cameraPosition ?: return
        val latLng = cp.target
        // Written asynchronously with apply, so centerOnLocation later reuses this zoom.
        PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
            putFloat("zoom", cp.zoom)
        }.apply()
        if (marker == null) {
            marker = gm.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.geopoint))
                    .position(latLng))
        } else {
            marker!!.position = latLng
        }
        // A null from format is shown as the not-available string.
        val title = coordinateSystem.format(latLng.latitude, latLng.longitude, this)
                ?: getString(R.string.not_available)
        supportActionBar?.let {
            // The whole title becomes one clickable span, from 0 to its length.
            it.title = SpannableStringBuilder().apply {
                append(title)
                setSpan(object : ColoredClickableSpan() {
                    // latLng is captured when the title is built, so the dialog opens on exactly
                    // the shown coordinates; when AppScope.isLocationAvailable is false the
                    // permission dialog is shown instead.
                    override fun onClick(view: View) {
                        if (AppScope.isLocationAvailable(this@AltimeterMapActivity)) {
                            // This activity implements the dialog's listener, with
                            // onCoordinateSystemChanged and onCoordinatesParsed below.
                            CoordinateDialog.newInstance(latLng.latitude, latLng.longitude, coordinateSystem,
                                    editable = true, copyable = true)
                                    .show(supportFragmentManager, null)
                        } else {
                            LocationPermissionDialogFragment.show(this@AltimeterMapActivity)
                        }
                    }
                }, 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Only persists the choice; onSharedPreferenceChanged then updates coordinateSystem and the
     * title.
     */
    override fun onCoordinateSystemChanged(newCoordinateSystem: CoordinateFormat, fromSavedButton: Boolean, fragmentKey: String?, args: Bundle?) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
            putString(PREF_COORDINATE_SYSTEM, newCoordinateSystem.name)
        }.apply()
    }

    /**
     * Moves the camera instantly to the parsed point, keeping the saved zoom.
     */
    override fun onCoordinatesParsed(parsedLocation: Location, fragmentKey: String?, args: Bundle?) {
        centerOnLocation(parsedLocation)
    }

    /**
     * Handles the place search from the search menu item; a place without coordinates is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            val place = Autocomplete.getPlaceFromIntent(data!!)
            place.latLng?.let {
                val location = Location("")
                location.latitude = it.latitude
                location.longitude = it.longitude
                centerOnLocation(location)
            }
        }
    }

    /**
     * Edge-to-edge is enabled before super.onCreate, and the content is set up before the insets
     * listener looks up its root view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // edge to edge support
        enableEdgeToEdge()
        window.decorView
        super.onCreate(savedInstanceState)
        locationHelper = LocationEngine(this)
        setContentView(R.layout.activity_map_properties)
        // setup window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)) { view, windowInsets ->
            val innerPadding = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            )
            view.updatePadding(
                    left = innerPadding.left,
                    right = innerPadding.right,
                    bottom = innerPadding.bottom,
                    top = innerPadding.top
            )
            WindowInsetsCompat.CONSUMED
        }
        findViewById<View>(R.id.layersButton).setOnClickListener {
            showLayerDialog()
        }
        // Returning a point needs purchases and an active network; the result carries the camera
        // target as "lat" and "lng" extras, and users without purchases get the upgrade dialog.
        findViewById<View>(R.id.confirmButton).setOnClickListener {
            if (billing.hasPurchases) {
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = cm.activeNetworkInfo
                if (info == null || !info.isConnected) {
                    MaterialAlertDialogBuilder(this)
                            .setTitle(R.string.error)
                            .setMessage(R.string.no_connectivity)
                            .setPositiveButton(R.string.ok, null)
                            .show()
                } else {
                    val latLng = googleMap!!.cameraPosition.target
                    val intent = Intent()
                    intent.putExtra("lat", latLng.latitude)
                    intent.putExtra("lng", latLng.longitude)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } else {
                postUpgradeDialog()
            }
        }
        // With location enabled, asks for a single, non-continuous fix without elevation, its
        // expiry taken from remote config; otherwise the permission dialog is shown.
        findViewById<View>(R.id.locationButton).setOnClickListener {
            if (AppScope.isLocationEnabled(this)) {
                val fab = it as FloatingActionButton
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                locationHelper
                        .requestLocation(32, CommonsLocationRequest(
                                useSensorManager = prefs.getBoolean("pref_manager", false),
                                expirationDuration = CommonRemoteConfig.getInstance().getLong("elevation_expiration"),
                                numUpdates = 1,
                                waitForAccurateLocation = false,
                                shouldFetchElevation = false,
                                locationComparator = LocationEngine.helpers.altitudeFirstComparator,
                                continuous = false), mainLooper)
                        .addOnCompleteListener { locationTask ->
                            locationSubscription?.stop()
                            if (locationTask.isSuccessful) {
                                AltimeterApplication.apply {
                                    // When the app holds no location yet,
                                    // LocationEngine.helpers.pendingLocation is published to
                                    // lastLocation.
                                    if (!hasLocation()) {
                                        lastLocation.onNext(LocationEngine.helpers.pendingLocation)
                                    }
                                }
                                locationSubscription = locationTask.result
                                // While the request runs the button shows a spinner, and it gets
                                // its location icon back on completion; each received fix animates
                                // the camera to it.
                                locationTask.result.subscribe(object : Observer<Any> {
                                    override fun onComplete() {
                                        fab.setImageResource(R.drawable.ic_common_location_accuracy_24dp)
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                        fab.setImageDrawable(IndeterminateDrawable.createCircularDrawable(
                                                this@AltimeterMapActivity,
                                                CircularProgressIndicatorSpec(this@AltimeterMapActivity, null)))
                                    }

                                    override fun onNext(data: Any) {
                                        onLocation(data as Location)
                                    }

                                    override fun onError(error: Throwable) {}

                                    fun onLocation(location: Location) {
                                        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(
                                                LatLng(location.latitude, location.longitude)))
                                    }

                                })
                            } else {
                                // A failed request publishes
                                // LocationEngine.helpers.unknownLocation to lastLocation.
                                AltimeterApplication.lastLocation.onNext(LocationEngine.helpers.unknownLocation)
                            }
                        }
            } else {
                LocationPermissionDialogFragment.show(this@AltimeterMapActivity)
            }
        }
        // onMapReady is called once the map is available.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * The list index maps to a map type: 0 normal, 1 satellite, anything else terrain, so this
     * order must match R.array.map_type. The choice is saved under "layer", where onMapReady reads
     * it back.
     */
    private fun showLayerDialog() {
        AlertDialog.Builder(this)
                .setItems(R.array.map_type) { _: DialogInterface?, which: Int ->
                    val type = when (which) {
                        0 -> GoogleMap.MAP_TYPE_NORMAL
                        1 -> GoogleMap.MAP_TYPE_SATELLITE
                        else -> GoogleMap.MAP_TYPE_TERRAIN
                    }
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                    prefs.edit().apply {
                        putInt("layer", type)
                    }.apply()
                    googleMap?.mapType = type
                }
                .setCancelable(true)
                .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_map, menu)
        return true
    }

    /**
     * Search opens place autocomplete asking only for coordinates, and onActivityResult picks up
     * the chosen place.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = with(item) {
        when (itemId) {
            R.id.search -> {
                val fields = listOf(Place.Field.LAT_LNG)
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                    .build(this@AltimeterMapActivity)
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
                true
            }
            // Home closes the screen without setting a result.
            android.R.id.home -> {
                finish()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Ads are requested only after ads initialisation reports completion.
     */
    override fun onInitializationComplete(initializationStatus: InitializationStatus) = loadNativeAd()

    /**
     * Runs after onCreate, once the layout is in place, to install the toolbar.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // A loading title is set first because the toolbar creates its title TextView only once a
        // title is set, so the loop below can find it and give it the span touch handling.
        supportActionBar
                ?.setDisplayHomeAsUpEnabled(true)
        supportActionBar
                ?.setTitle(getString(R.string.map_title_loading))
        // let the clickable coordinates in the toolbar title react to touches
        for (v in toolbar.children) {
            if (v is TextView) {
                v.movementMethod = SpanTouchMovementMethod()
            }
        }
    }

    /**
     * Request code used by the search menu item and checked in onActivityResult, plus the
     * preference key for the coordinate format.
     */
    companion object {
        private const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 0
        private const val PREF_COORDINATE_SYSTEM = "pref_coordinate_system"
    }

}
