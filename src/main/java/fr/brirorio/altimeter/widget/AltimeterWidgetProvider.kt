/*
 * Renders a home-screen altitude widget and keeps its data source running. onUpdate rebuilds the
 * location from a private preferences file, then shows a permission message, a location message,
 * or a drawn altitude for each widget id. The companion writes that file and broadcasts an update
 * to each widget class, so onUpdate runs again and reads the new values. Adding the first instance
 * starts background fused-location updates (or a worker) and a daily alarm; removing the last one
 * stops both. Subclasses supply the layout, dimension and message resources, and can switch the
 * coordinate and time rows off.
 */
package fr.brirorio.altimeter.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import app.debug.AnalyticsLogger
import app.debug.CrashLogger
import app.ui.span.AltitudeUnit
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.material.color.MaterialColors
import config.remote.CommonRemoteConfig
import fr.brirorio.altimeter.AltimeterSettings
import fr.brirorio.altimeter.BillingManager
import fr.brirorio.altimeter.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import permissions.AppScope
import android.view.ContextThemeWrapper

/**
 * Base for the classes listed in widgetClasses; subclasses can override isShowCoordinates,
 * isShowTime and getDateTimeStyle to change the text rows.
 */
abstract class AltimeterWidgetProvider : AppWidgetProvider() {

    /**
     * buildUpdateWithLocation reads this dimension as the widget's pixel height, which becomes
     * both the bitmap's height budget and the starting value of cssHeight.
     */
    abstract fun getWidthRes(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getPaddingRes(): Int

    abstract fun getMarginRes(): Int

    @StringRes
    abstract fun getPermissionMessageRes(): Int

    @StringRes
    abstract fun getLocationMessageRes(): Int

    /**
     * cssHeight starts at that height and loses two paddings, two text_2 heights and the bottom
     * padding. It then loses one text_1 plus one text_2 height if coordinates show, and one text_1
     * height if time shows. Any exception, including one from createWidgetBitmap, falls through to
     * showDefaultMessage, so the widget shows the message view instead of a partial render.
     */
    fun buildUpdateWithLocation(
        context: Context,
        remoteViews: RemoteViews,
        wdp: Int,
        loc: Location
    ) {
        CrashLogger.getInstance().logMessage("Building widget update with location...")
        try {
            val height = context.resources.getDimensionPixelSize(getWidthRes())
            var cssHeight = height
            cssHeight -= context.resources.getDimensionPixelSize(getPaddingRes()) * 2
            cssHeight -= context.resources.getDimensionPixelSize(R.dimen.widget_altimeter_text_2_height) * 2
            cssHeight -= context.resources.getDimensionPixelSize(R.dimen.widget_altimeter_bottom_padding)
            if (isShowCoordinates()) {
                val coordinateFormat = AltimeterSettings.getCoordinateSystem(context)
                val latLng = coordinateFormat.format(loc.latitude, loc.longitude, context)
                remoteViews.setTextViewText(android.R.id.text1, latLng)
                cssHeight -= context.resources.getDimensionPixelSize(R.dimen.widget_altimeter_text_1_height) + context.resources.getDimensionPixelSize(R.dimen.widget_altimeter_text_2_height)
            }
            if (isShowTime()) {
                // The provider comes from preferences, so a location saved with provider "widget"
                // shows the saved-location label instead of a time.
                val time: String = if (loc.provider == "widget") {
                    context.getString(R.string.saved_location)
                } else {
                    // When this bool resource is true, the subclass style is used for both date
                    // and time; otherwise SHORT. The time shown is the moment of rendering, not
                    // when the location was obtained.
                    val tz = context.resources.getBoolean(R.bool.pref_translation_timezone)
                    val timeFormat = if (tz) getDateTimeStyle() else DateFormat.SHORT
                    DateFormat
                        .getDateTimeInstance(timeFormat, timeFormat, Locale.getDefault())
                        .format(Date())
                }
                remoteViews.setTextViewText(android.R.id.text2, time)
                cssHeight -= context.resources.getDimensionPixelSize(R.dimen.widget_altimeter_text_1_height)
            }
            val displayMetrics = context.resources.displayMetrics
            val density = displayMetrics.densityDpi
            // Converts the widget's minimum width from dp to pixels with integer math. For
            // example, wdp 250 at 480 dpi gives 250*480/160 = 750 px.
            val w = wdp * density / 160
            CrashLogger.getInstance().logMessage("Widget Specs : wdp = $wdp , width = $w , height = $height , density = $density")
            createWidgetBitmap(context, w, height, cssHeight, loc, remoteViews)
            // This is the reverse of the message methods: the content is visible and the message
            // is gone.
            remoteViews.setViewVisibility(android.R.id.content, View.VISIBLE)
            remoteViews.setViewVisibility(android.R.id.message, View.GONE)
            // Tapping the icon opens the permission flow, while the background tap is set
            // separately by addRefreshPendingIntent.
            remoteViews.setOnClickPendingIntent(android.R.id.icon, WidgetPermissionBroadcastReceiver.createPermissionRequestIntent(context))
            addRefreshPendingIntent(context, remoteViews, loc)
        } catch (e: Exception) {
            CrashLogger.getInstance().logMessage("Unable to buildUpdateWithLocation", e)
            showDefaultMessage(context, remoteViews)
        }
    }

    /**
     * Shows the same views and text as showPermissionMessage; it serves as the fallback after a
     * rendering exception.
     */
    fun showDefaultMessage(context: Context, remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(android.R.id.content, View.INVISIBLE)
        remoteViews.setViewVisibility(android.R.id.message, View.VISIBLE)
        remoteViews.setTextViewText(android.R.id.message, context.getString(getPermissionMessageRes()))
        addRefreshPendingIntent(context, remoteViews)
    }

    open fun isShowCoordinates() = true

    open fun isShowTime() = true

    open fun getDateTimeStyle() = DateFormat.SHORT

    /**
     * Uses a refresh request only when a location is passed and background location permission is
     * granted. The three message methods pass no location, so they always get the permission
     * receiver intent.
     */
    fun addRefreshPendingIntent(context: Context, remoteViews: RemoteViews, loc: Location? = null) {
        val pendingIntent = if (loc != null && AppScope.hasBackgroundLocationPermission(context)) {
            // attempt to refresh location
            WidgetLocationBroadcastReceiver.createRequestUpdateIntent(context, loc)
        } else {
            // fall back to the permission broadcast receiver
            WidgetPermissionBroadcastReceiver.createPermissionRequestIntent(context)
        }
        remoteViews.setOnClickPendingIntent(android.R.id.background, pendingIntent)
    }

    fun showPermissionMessage(context: Context, remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(android.R.id.content, View.INVISIBLE)
        remoteViews.setViewVisibility(android.R.id.message, View.VISIBLE)
        remoteViews.setTextViewText(android.R.id.message, context.getString(getPermissionMessageRes()))
        addRefreshPendingIntent(context, remoteViews)
    }

    fun showLocationMessage(context: Context, remoteViews: RemoteViews) {
        remoteViews.setViewVisibility(android.R.id.content, View.INVISIBLE)
        remoteViews.setViewVisibility(android.R.id.message, View.VISIBLE)
        remoteViews.setTextViewText(android.R.id.message, context.getString(getLocationMessageRes()))
        addRefreshPendingIntent(context, remoteViews)
    }

    /**
     * Runs when the first instance of this provider is added. enableLocationUpdates checks
     * hasWidgetInstances to choose between background updates and the worker.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AnalyticsLogger.getInstance(context).apply {
            setUserProperty("has_widget", true)
            logEvent("widget", Bundle().apply {
                putString("action", "enabled")
            })
        }
        enableLocationUpdates(context)
        scheduleDailyUpdate(context)
    }

    /**
     * Runs when the last instance is removed; it stops the fused-location request and the daily
     * alarm set up in onEnabled.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        AnalyticsLogger.getInstance(context).apply {
            setUserProperty("has_widget", false)
            logEvent("widget", Bundle().apply {
                putString("action", "disabled")
            })
        }
        disableLocationUpdates(context)
        cancelDailyAlarm(context)
    }

    /**
     * One RemoteViews object is reused for every id. The state (validState, lastLocation) is
     * decided once before the loop, so every id takes the same branch and only the measured width
     * differs.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        if (appWidgetIds.isEmpty()) return

        CrashLogger.getInstance().logMessage("Updating widget ids ${appWidgetIds.joinToString(prefix = "[", postfix = "]")}")

        val remoteViews = RemoteViews(context.packageName, getLayoutId())

        // themed context for dynamic colors
        val wrappedContext = ContextThemeWrapper(context, R.style.Theme_Material3_DynamicColors_DayNight)

        // update the widget background transparency
        val widgetOpacity = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_widget_bg_opacity", 100)
        // The percentage is scaled to 0..255 and clamped to at least 25, so the background never
        // becomes fully invisible. For example, 100 gives 255, 50 gives 127, and 5 gives 12, which
        // is raised to 25.
        val alpha = (widgetOpacity * 2.55).toInt().coerceAtMost(255).coerceAtLeast(25)
        remoteViews.setInt(android.R.id.background, "setAlpha", alpha)

        // get our sharedPreferences
        val sharedPreferences = context.getSharedPreferences("fr.brirorio.altimeter.WIDGET", Context.MODE_PRIVATE)

        // check authorization
        val settingsOpened = sharedPreferences.getBoolean("settings", false)
        // The settings flag is written by saveWidgetLocation. When it is true, every id shows the
        // permission message even if a location is saved.
        val validState = !settingsOpened && AppScope.isLocationAvailable(context)

        // attempt to retrieve the location saved for the widget
        var lastLocation: Location? = null
        // Both lat and lng must be stored. Altitude is optional; without it the Location keeps its
        // default altitude of 0.
        if (sharedPreferences.contains("lat") && sharedPreferences.contains("lng")) {
            lastLocation = Location(sharedPreferences.getString("provider", ""))
            lastLocation.latitude = sharedPreferences.getFloat("lat", 0F).toDouble()
            lastLocation.longitude = sharedPreferences.getFloat("lng", 0F).toDouble()
            if (sharedPreferences.contains("alt")) {
                lastLocation.altitude = sharedPreferences.getFloat("alt", 0F).toDouble()
            }
        }

        for (appWidgetId in appWidgetIds) {
            when {
                !validState -> showPermissionMessage(context, remoteViews)
                lastLocation != null -> {
                    // add a new click listener to refresh the location
                    val wdp = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                    // Passes the themed context, so MaterialColors resolves colorOnSurface from
                    // the dynamic-color theme when drawing.
                    buildUpdateWithLocation(wrappedContext, remoteViews, wdp, lastLocation)
                }
                AppScope.hasLocationPermission(context) -> {
                    // have permission but without location
                    showLocationMessage(context, remoteViews)
                }
                else -> {
                    // missing permission
                    showPermissionMessage(context, remoteViews)
                }
            }
            // Pushes the shared views to this id; the later ids receive whatever state the last
            // iteration set.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Draws the formatted altitude into a bitmap in three parts: large integer digits, smaller
     * decimals at the top right, and the unit right-aligned below the decimals. The bitmap is then
     * set on the title view.
     */
    fun createWidgetBitmap(
        context: Context,
        w: Int,
        h: Int,
        cssHeight: Int,
        loc: Location,
        remoteViews: RemoteViews
    ) {
        // define paint and shadow
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val shadowSize = context.resources.getDimensionPixelSize(R.dimen.shadow_size)
        paint.setShadowLayer(
            shadowSize.toFloat(),
            2f,
            2f,
            context.resources.getColor(R.color.shadow)
        )
        paint.typeface = Typeface.DEFAULT_BOLD

        // compute available width
        val cssMargin = context.resources.getDimensionPixelSize(getMarginRes())
        // The space for text is the width minus the height, the margin and a third of the height.
        // For example, w 750, h 300 and a margin of 20 give 750-300-20-100 = 330 px.
        val availableWidth = w - h - cssMargin - h / 3

        // get the altitude
        val maxTextBounds = Rect()
        val autoSizeTextHeightMax: Int

        val text = AltimeterSettings.getAltitudeUnit(context).formatAltitude(
            context,
            loc.altitude,
            false,
            false,
            BillingManager.isPremium(context)
        )

        // The text is split at '.' and the first ' ' into integer, decimals and unit. If either
        // character is missing, the substring and bounds calls below throw and the caller's catch
        // shows the message.
        val decimalSeparator = text.indexOf('.')
        // Sizes the integer part against a row of zeros one character longer than the integer
        // digits, so the size depends on digit count, not on which digits. For example, "1234.5 m"
        // puts '.' at 4, giving the sample "00000". The resulting bounds height becomes the text
        // height of the whole bitmap.
        val textHeightDefault = AltitudeUnit.fitTextSize(
            availableWidth, cssHeight, paint, maxTextBounds,
            "00000000".substring(0, decimalSeparator + 1)
        ).also {
            autoSizeTextHeightMax = maxTextBounds.height()
        }

        paint.getTextBounds(text.toString(), 0, decimalSeparator, maxTextBounds)
        val alt1Width = maxTextBounds.width()

        // The decimal part starts at the '.' itself and ends before the space; for "1234.5 m" it
        // is ".5".
        val alt2 = text.subSequence(decimalSeparator, text.indexOf(' ')).toString()
        // The decimals may be at most half the integer part's height and must fit in the width
        // left after the integer part.
        val textHeight2Max = autoSizeTextHeightMax / 2
        val textHeight2 = AltitudeUnit.fitTextSize(availableWidth - alt1Width, textHeight2Max, paint, maxTextBounds, alt2)
        val alt2Width = maxTextBounds.width()
        val alt2Height = maxTextBounds.height()

        paint.textSize = textHeight2
        paint.getTextBounds(".", 0, 1, maxTextBounds)
        val decimalPointWidth = maxTextBounds.width()

        // compute the required bitmap height and width
        val bitmapHeight = autoSizeTextHeightMax + shadowSize * 2
        // Both dimensions add the shadow size on each side so the shadow layer is not clipped.
        val bitmapWidth = alt1Width + alt2Width + decimalPointWidth + shadowSize * 2
        CrashLogger.getInstance().logMessage("Creating widget bitmap with size w = $bitmapWidth , h = $bitmapHeight")

        // create the widget bitmap
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)

        paint.textSize = textHeightDefault
        val textColorPrimary = MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnSurface, Color.WHITE)
        paint.color = textColorPrimary
        // Draws the integer part with its baseline at the bottom of the text height, at the fitted
        // integer size.
        canvas.drawText(text, 0, decimalSeparator, 0f, autoSizeTextHeightMax.toFloat(), paint)

        // draw text 2
        paint.textSize = textHeight2
        paint.color = textColorPrimary
        // decimal digits, drawn after the decimal point
        canvas.drawText(alt2, alt1Width.toFloat() + decimalPointWidth.toFloat(), alt2Height.toFloat(), paint)
        // use a bold MONOSPACE font for the unit
        paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
        // The unit substring keeps its leading space, for example " m".
        val altUnitText = text.subSequence(text.indexOf(' '), text.length).toString()
        // compute best size to fit the available height
        paint.textSize = AltitudeUnit.fitTextSize(
            alt2Width,
            (alt2Height * 0.75).toInt(),
            paint,
            maxTextBounds,
            altUnitText
        )
        // right-align the unit at the end of the decimals
        paint.textAlign = Paint.Align.RIGHT
        // With right alignment, this x is the end of the decimal run, and the baseline at the
        // bottom places the unit under the decimals.
        canvas.drawText(
            altUnitText,
            alt1Width + alt2Width + decimalPointWidth.toFloat(),
            autoSizeTextHeightMax.toFloat(),
            paint
        )

        // update the remote views
        remoteViews.setImageViewBitmap(android.R.id.title, bitmap)
    }

    companion object {

        /**
         * Used both to broadcast updates and to count instances. A widget class missing from this
         * array is neither refreshed by saveWidgetLocation nor counted by hasWidgetInstances.
         */
        val widgetClasses by lazy {
            arrayOf<Class<*>>(
                AltimeterWidgetLarge::class.java,
                AltimeterWidgetSmall::class.java
            )
        }

        /**
         * Replaces the stored widget state and asks every widget to redraw from it. Passing no
         * location leaves onUpdate to show the location or permission message.
         */
        fun saveWidgetLocation(
            context: Context,
            loc: Location? = null,
            settingsOpened: Boolean = false
        ) {
            if (loc != null) {
                // cancel scheduled work
                WorkManager.getInstance(context).cancelAllWorkByTag("fr.brirorio.altimeter.WidgetLocationWorker.TAG")
            }
            val sharedPreferences = context.getSharedPreferences("fr.brirorio.altimeter.WIDGET", Context.MODE_PRIVATE)
            sharedPreferences.edit {
                // Clearing first removes any earlier location and altitude, so a location without
                // altitude does not inherit an old one.
                clear()
                putBoolean("settings", settingsOpened)
                if (loc != null) {
                    // Values are stored as Float, keeping about seven significant digits of each
                    // coordinate.
                    putFloat("lat", loc.latitude.toFloat())
                    putFloat("lng", loc.longitude.toFloat())
                    putString("provider", loc.provider)
                    if (loc.hasAltitude()) {
                        putFloat("alt", loc.altitude.toFloat())
                    }
                }
            }
            // force an update of every widget
            val widgetManager = AppWidgetManager.getInstance(context)
            // Sends an explicit update broadcast to each class with all its ids, even when the id
            // array is empty.
            for (widgetProvider in widgetClasses) {
                val ids = widgetManager.getAppWidgetIds(ComponentName(context, widgetProvider))
                val updateIntent = Intent()
                updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                updateIntent.component = ComponentName(context, widgetProvider)
                context.sendBroadcast(updateIntent)
            }
        }

        /**
         * The worker is enqueued only while at least one widget exists.
         */
        fun enqueueLocationWorker(context: Context) {
            if (hasWidgetInstances(context)) {
                WidgetLocationWorker.enqueueWork(context)
            }
        }

        /**
         * Removes any earlier request before deciding, so at most one request is active through
         * this PendingIntent.
         */
        fun enableLocationUpdates(context: Context) {

            // remove any previous location updates request
            disableLocationUpdates(context)

            // define if auto update should be activated
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val hasBackgroundPermission = AppScope.hasBackgroundLocationPermission(context)
            val isWidget = hasWidgetInstances(context)
            val widgetAutoUpdate = preferences.getBoolean("pref_widget_auto", false)
            // Background updates need all three: background permission, an existing widget, and
            // the auto-update preference. Otherwise the worker path is taken.
            val isBackground = hasBackgroundPermission && isWidget && widgetAutoUpdate
            if (!isBackground) {
                // fall back to the location worker
                enqueueLocationWorker(context)
            } else {
                // request background location updates
                val range = preferences.getInt(
                    "pref_widget_auto_range",
                    context.resources.getInteger(R.integer.pref_widget_auto_range)
                ).toFloat()
                CrashLogger.getInstance().logMessage("Enabling automatic widget updates for range $range")
                // The request expires after the duration read from remote config, and results are
                // delivered to the broadcast receiver's process-update intent.
                LocationServices.getFusedLocationProviderClient(context)
                    .requestLocationUpdates(
                        LocationRequest.create()
                            .setExpirationDuration(
                                CommonRemoteConfig.getInstance().getLong("widget_elevation_expiration")
                            )
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setSmallestDisplacement(range),
                        WidgetLocationBroadcastReceiver.createProcessUpdateIntent(context)
                    )
                    .addOnCompleteListener { task: Task<Void> ->
                        CrashLogger.getInstance().logMessage("Widget updates successfully enabled " + task.isSuccessful)
                    }
            }
        }

        /**
         * Removal targets requests made with an equal PendingIntent, so it relies on
         * createProcessUpdateIntent building the same intent used in enableLocationUpdates.
         */
        fun disableLocationUpdates(context: Context) {
            CrashLogger.getInstance().logMessage("Disabling automatic widget updates")
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(
                WidgetLocationBroadcastReceiver.createProcessUpdateIntent(
                    context
                )
            )
        }

        /**
         * Returns true as soon as any listed class has an instance.
         */
        fun hasWidgetInstances(context: Context): Boolean {
            val widgetManager = AppWidgetManager.getInstance(context)
            for (widgetProvider in widgetClasses) {
                val ids = widgetManager.getAppWidgetIds(ComponentName(context, widgetProvider))
                if (ids.isNotEmpty()) {
                    return true
                }
            }
            return false
        }

        private fun scheduleDailyUpdate(context: Context) {
            CrashLogger.getInstance().logMessage("Scheduling daily widget update")
            // repeating alarm to request a location update every day at 00h01
            val alarmTime = Calendar.getInstance(TimeZone.getDefault())
            // Moves to the next day and sets the hour and minute to 00:01 local time; seconds and
            // milliseconds keep their current values.
            alarmTime.add(Calendar.DAY_OF_YEAR, 1)
            alarmTime[Calendar.HOUR_OF_DAY] = 0
            alarmTime[Calendar.MINUTE] = 1
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = WidgetLocationBroadcastReceiver.createRequestUpdateIntent(context)
            // Cancels any alarm with an equal intent before setting the new one, so repeated
            // scheduling leaves a single daily alarm.
            alarmManager.cancel(intent)
            // RTC does not wake the device, so a missed alarm fires when the device is next awake,
            // then repeats daily.
            alarmManager.setRepeating(
                AlarmManager.RTC,
                alarmTime.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                intent
            )
        }

        /**
         * Cancels with the same request intent that scheduleDailyUpdate set.
         */
        private fun cancelDailyAlarm(context: Context) {
            CrashLogger.getInstance().logMessage("Disabling daily widget update")
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(WidgetLocationBroadcastReceiver.createRequestUpdateIntent(context))
        }
    }
}
