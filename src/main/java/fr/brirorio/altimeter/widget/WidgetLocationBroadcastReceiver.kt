/*
 * Receives the two broadcasts that drive widget location updates and routes each to the next step.
 * A request-update broadcast can carry a location. That location is shown at once with provider
 * "widget", and then a location worker is queued. A process-update broadcast carries a fused
 * location result. A fix with altitude is corrected against the EGM geoid grid on io threads, then
 * queued for the elevation service. A fix without altitude goes straight to that service. A
 * missing fix queues the worker again. The companion builds the pending intents that deliver these
 * broadcasts.
 */
package fr.brirorio.altimeter.widget

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import app.debug.CrashLogger
import com.google.android.gms.location.LocationResult
import geo.elevation.EgmGrid
import geo.elevation.ServiceHolder
import io.reactivex.rxjava3.schedulers.Schedulers

class WidgetLocationBroadcastReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Any failure to obtain the grid drops this fix and queues a fresh location request.
         */
        private fun handleEgmError(context: Context, e: Throwable) {
            CrashLogger.getInstance().logMessage("WidgetLocationBroadcastReceiver : error while retrieving EGM96", e)
            // fall back to requesting a location update
            WidgetLocationWorker.enqueueWork(context)
        }

        /**
         * Subtracts the geoid height from the fix's altitude. For example, 320.0 m with a geoid
         * height of 48.5 m gives 271.5 m. The "egm" tag makes the elevation service save this
         * value. A NaN geoid height leaves the location untouched and enqueues nothing.
         */
        private fun applyEgmCorrection(location: Location, context: Context, egm: EgmGrid) {
            val geoidHeight: Double = egm.geoidAt(location)
            if (!java.lang.Double.isNaN(geoidHeight)) {
                val egm96Altitude = location.altitude - geoidHeight
                location.altitude = egm96Altitude
                location.provider = "egm"
                // enqueue elevation retrieval
                WidgetElevationService.enqueue(context, location)
            }
        }

        private const val ACTION_PROCESS_UPDATE: String = "WidgetLocationBroadcastReceiver.PROCESS_UPDATE"
        private const val ACTION_REQUEST_UPDATE: String = "WidgetLocationBroadcastReceiver.REQUEST_UPDATE"
        private const val EXTRA_LOCATION: String = "WidgetLocationBroadcastReceiver.EXTRA_LOCATION"

        fun createProcessUpdateIntent(context: Context): PendingIntent? {
            val intent = Intent(context, WidgetLocationBroadcastReceiver::class.java)
            intent.action = ACTION_PROCESS_UPDATE
            // From Android S on, the intent is made mutable so the location service that fires it
            // can attach its location result. Request code 0 with FLAG_UPDATE_CURRENT keeps a
            // single pending intent for this action.
            return PendingIntent.getBroadcast(context, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) FLAG_MUTABLE or FLAG_UPDATE_CURRENT else FLAG_UPDATE_CURRENT)
        }

        fun createRequestUpdateIntent(context: Context, location: Location? = null): PendingIntent? {
            val intent = Intent(context, WidgetLocationBroadcastReceiver::class.java)
            intent.action = ACTION_REQUEST_UPDATE
            if (location != null) {
                intent.putExtra(EXTRA_LOCATION, location)
            }
            // Immutable, with FLAG_UPDATE_CURRENT replacing the extras of the existing pending
            // intent, so only the latest location is carried.
            return PendingIntent.getBroadcast(context, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        CrashLogger.getInstance().logMessage("WidgetLocationBroadcastReceiver : received (" + intent.action + ")")
        when (intent.action) {
            ACTION_REQUEST_UPDATE -> {
                // show "temporary" location in widget
                try {
                    // Any failure reading the extra is ignored. The worker is queued either way.
                    val location = intent.extras?.getParcelable<Location>(EXTRA_LOCATION)
                    if (location != null) {
                        location.provider = "widget"
                        AltimeterWidgetProvider.saveWidgetLocation(context, location)
                    }
                } catch (e: Exception) {
                }
                // try to refresh location
                WidgetLocationWorker.enqueueWork(context)
            }
            ACTION_PROCESS_UPDATE -> {
                // extractResult returns null when the intent holds no location result, which leads
                // to the no-location branch.
                val locationResult: LocationResult? = LocationResult.extractResult(intent)
                val location = locationResult?.lastLocation
                if (location != null) {
                    if (location.hasAltitude()) {
                        CrashLogger.getInstance().logMessage("WidgetLocationBroadcastReceiver : location received with elevation")
                        // The grid is loaded and the correction applied on io scheduler
                        // threads; errors fall back to a new location request.
                        ServiceHolder.instances.getInstance(context)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe({ applyEgmCorrection(location, context, it) }) { handleEgmError(context, it) }
                    } else {
                        CrashLogger.getInstance().logMessage("WidgetLocationBroadcastReceiver : location received without elevation")
                        WidgetElevationService.enqueue(context, location)
                    }
                } else {
                    CrashLogger.getInstance().logMessage("WidgetLocationBroadcastReceiver : no location received")
                    // fall back to requesting a location update
                    WidgetLocationWorker.enqueueWork(context)
                }
            }
        }
    }

}
