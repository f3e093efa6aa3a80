/*
 * Receives the location broadcasts that MetarCalibrationService.enable subscribes with and turns
 * them into calibration work. The companion builds the two pending intents, which differ only by
 * action, so enable and disable can rebuild equal ones. An interval update is dropped when the
 * last calibration is newer than the configured interval. A range update always goes on to enqueue
 * the delivered location.
 */
package fr.brirorio.altimeter.metar

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.preference.PreferenceManager
import app.debug.CrashLogger
import app.ui.span.BarometerCalibration
import com.google.android.gms.location.LocationResult
import fr.brirorio.altimeter.R

class MetarLocationBroadcastReceiver : BroadcastReceiver() {

    companion object PendingIntents {
        private fun createPendingIntent(context: Context, action: String) =
            Intent(context, MetarLocationBroadcastReceiver::class.java).apply {
                this.action = action
            }.let {
                // Both intents share request code 0, and their distinct actions keep the two
                // PendingIntents separate. FLAG_UPDATE_CURRENT reuses an existing PendingIntent
                // instead of creating a duplicate.
                PendingIntent.getBroadcast(
                    context,
                    0,
                    it,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // From Android 12 onward a mutability flag is required, and the intent
                        // must be mutable so location services can add the location result to it.
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            }

        fun getRangeUpdateIntent(context: Context) =
            createPendingIntent(context, "MetarLocationBroadcastReceiver.PROCESS_RANGE_UPDATE")

        fun getIntervalUpdateIntent(context: Context) =
            createPendingIntent(context, "MetarLocationBroadcastReceiver.PROCESS_INTERVAL_UPDATE")
    }

    override fun onReceive(context: Context, intent: Intent) {
        CrashLogger.getInstance().logMessage("MetarLocationBroadcastReceiver : received (${intent.action})")
        when (intent.action) {
            "MetarLocationBroadcastReceiver.PROCESS_RANGE_UPDATE",
            "MetarLocationBroadcastReceiver.PROCESS_INTERVAL_UPDATE" -> {
                if (intent.action == "MetarLocationBroadcastReceiver.PROCESS_INTERVAL_UPDATE") {
                    // skip calibration on a regular basis if a recent calibration already exists
                    val lastCalibration = BarometerCalibration.lastCalibrationTime(context)
                    // The update is skipped when the last calibration is newer than now minus the
                    // interval preference in hours. With a 3-hour interval, a calibration 1 hour
                    // old causes a skip and one 4 hours old lets the update proceed.
                    if (lastCalibration > System.currentTimeMillis() - (PreferenceManager.getDefaultSharedPreferences(
                            context
                        ).getInt(
                            "pref_barometer_metar_interval",
                            context.resources.getInteger(R.integer.pref_barometer_metar_interval_default)
                        ) * 60 * 60 * 1000L)
                    ) {
                        CrashLogger.getInstance().logMessage("MetarLocationBroadcastReceiver : a non outdated calibration already exists")
                        return@onReceive
                    }
                }
                // extractResult returns null for an intent without a location result, and
                // lastLocation is the newest fix in the batch. If either is missing, no work is
                // enqueued.
                LocationResult.extractResult(intent)?.lastLocation?.let { location ->
                    CrashLogger.getInstance().logMessage("MetarLocationBroadcastReceiver : requesting auto-calibration from location")
                    MetarCalibrationService.enqueue(context, location)
                }
            }
        }
    }

}
