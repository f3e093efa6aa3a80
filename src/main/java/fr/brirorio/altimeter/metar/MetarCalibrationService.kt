/*
 * Drives periodic barometer calibration from nearby weather reports. The companion registers two
 * fused-location subscriptions whose pending intents reach MetarLocationBroadcastReceiver, and
 * that receiver calls enqueue with a location. enqueue packs the location into an Intent for the
 * work queue. onHandleWork passes it to MetarFetcher, then turns the returned report's altitude
 * and pressure into a calibration that BarometerCalibration saves. When the permission or the
 * preference is off, enable leaves no subscription in place.
 */
package fr.brirorio.altimeter.metar

import android.content.Context
import android.content.Intent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import androidx.core.app.JobIntentService
import androidx.preference.PreferenceManager
import app.debug.CrashLogger
import app.ui.span.BarometerCalibration
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import permissions.AppScope
import fr.brirorio.altimeter.R
import java.util.Calendar

/**
 * Service metar auto-calibration barometer service.
 */
class MetarCalibrationService : JobIntentService() {

    companion object BarometerUpdater {
        fun enable(context: Context) {
            // Removing first means a changed range or interval replaces the old subscriptions
            // instead of adding to them, and it makes enable act as the switch-off path when the
            // checks below fail.
            disable(context)
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            if (AppScope.hasBackgroundLocationPermission(context) && sp.getBoolean("pref_barometer_metar", false)) {
                val range = sp.getInt(
                    "pref_barometer_metar_range",
                    context.resources.getInteger(R.integer.pref_barometer_metar_range_default)
                )
                val intervalHours = sp.getInt(
                    "pref_barometer_metar_interval",
                    context.resources.getInteger(R.integer.pref_barometer_metar_interval_default)
                )
                // Converts hours to milliseconds, and the 1000L makes the result a Long; for
                // example, 3 hours gives 3 * 3600 * 1000 = 10,800,000 ms.
                val interval = intervalHours * 60 * 60 * 1000L
                // Two subscriptions follow. One delivers at the interval, with the fastest
                // interval set to the same value so updates do not arrive sooner. The other fires
                // only after the device moves at least range metres. whenAllComplete resolves once
                // both tasks have finished, whatever their outcome, so the success listener
                // receives both task results.
                CrashLogger.getInstance().logMessage("Enabling barometer auto updates for range ${range.toFloat()} and interval $interval")
                // enable location updates (range and period)
                LocationServices.getFusedLocationProviderClient(context)
                    .let { client ->
                        Tasks.whenAllComplete(
                        client.requestLocationUpdates(
                                LocationRequest.create()
                                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                                        .setInterval(interval)
                                        .setFastestInterval(interval)
                                        .setWaitForAccurateLocation(false),
                                MetarLocationBroadcastReceiver.getIntervalUpdateIntent(context)
                        ),
                        client.requestLocationUpdates(
                                LocationRequest.create()
                                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                                        .setSmallestDisplacement(range.toFloat())
                                        .setWaitForAccurateLocation(false),
                                MetarLocationBroadcastReceiver.getRangeUpdateIntent(context)
                        )).addOnSuccessListener {
                            CrashLogger.getInstance().logMessage("Barometer auto updates successfully enabled $it")
                        }
                    }
            }
        }

        fun disable(context: Context) {
            CrashLogger.getInstance().logMessage("Disabling barometer auto updates")
            LocationServices.getFusedLocationProviderClient(context).let { client ->
                client.removeLocationUpdates(MetarLocationBroadcastReceiver.getRangeUpdateIntent(context))
                client.removeLocationUpdates(MetarLocationBroadcastReceiver.getIntervalUpdateIntent(context))
            }
        }

        fun enqueue(context: Context, location: Location) {
            CrashLogger.getInstance().logMessage("MetarCalibrationService : enqueuing...")
            Intent(context, MetarCalibrationService::class.java).let {
                it.putExtra("location", location)
                // Every enqueued location uses job id 1, so all of them join one job queue and
                // onHandleWork handles them one at a time.
                enqueueWork(context, MetarCalibrationService::class.java, 1, it)
            }
        }
    }

    private var sensorListener: SensorEventListener? = null
    private lateinit var sensorManager: SensorManager

    override fun onCreate() {
        super.onCreate()
        CrashLogger.getInstance().logMessage("MetarCalibrationService : creating new instance")
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onStopCurrentWork(): Boolean {
        sensorListener?.let {
            sensorManager.unregisterListener(it)
        }
        return super.onStopCurrentWork()
    }

    override fun onHandleWork(intent: Intent) {
        // An intent without a location extra does nothing. A null report, meaning nothing fresh
        // was found or the fetch failed, leaves the saved calibration unchanged.
        intent.getParcelableExtra<Location>("location")?.let { location ->
            MetarFetcher.requestNearestMetar(this, location) { metar ->
                metar?.let {
                    // computeCalibration receives the station's altitude and pressure, and its
                    // result is narrowed to Float for storage.
                    val calibration = BarometerCalibration.computeCalibration(
                            it.altitude, it.hpa
                    ).toFloat()
                    // Turns the report's millisecond timestamp into a Date, so the saved
                    // calibration carries the report time rather than the current time.
                    val date = Calendar.getInstance().let { c ->
                        c.timeInMillis = it.time
                        c.time
                    }
                    BarometerCalibration.saveCalibration(
                            this,
                            calibration,
                            it.altitude,
                            date
                    )
                }
            }
        }
    }

}
