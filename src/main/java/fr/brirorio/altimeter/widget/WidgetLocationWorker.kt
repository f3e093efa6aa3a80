package fr.brirorio.altimeter.widget

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.debug.CrashLogger
import app.location.CommonsLocationRequest
import app.location.LocationEngine
import app.location.LocationRequestBase
import com.google.android.gms.location.LocationRequest
import config.remote.CommonRemoteConfig
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import permissions.AppScope
import java.util.concurrent.TimeUnit

/**
 * Retrieves a location update
 */
class WidgetLocationWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    companion object {

        /**
         * Unique work with KEEP: while this work is pending or running, further calls are ignored.
         * Non-expedited work starts after 2 s; retries back off linearly in 5 s steps. updateTime asks for expedited
         * execution, running as normal work when out of quota.
         */
        fun enqueueWork(context: Context, updateTime: Boolean = false) {
            val workerBuilder = OneTimeWorkRequest.Builder(WidgetLocationWorker::class.java)
                    .addTag("fr.brirorio.altimeter.WidgetLocationWorker.TAG")
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.SECONDS)
            if (updateTime) {
                workerBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            } else {
                workerBuilder.setInitialDelay(2, TimeUnit.SECONDS)
            }
            val workRequest = workerBuilder.build()
            WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                            "com.example.altimeter.WidgetLocationWorker.NAME",
                            ExistingWorkPolicy.KEEP,
                            workRequest
                    )
        }

    }

    private var locationCallback: LocationRequestBase? = null
    private val locationProvider = LocationEngine(context)

    /**
     * Blocks the worker thread: a helper thread requests one location on its own looper, while
     * this thread waits for that thread to end.
     */
    override fun doWork(): Result {
        if (!AppScope.hasLocationPermission(context)) {
            // Without permission the widget is saved with no location and the flag set, and the
            // work fails without retry.
            AltimeterWidgetProvider.saveWidgetLocation(context, null, true)
            return Result.failure()
        }
        // Worker threads have no looper by default; the Handler below needs one.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        val looperHandler = Handler(Looper.myLooper()!!)
        var looper: Looper? = null
        var location: Location? = null
        var failed = false
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val remoteConfig = CommonRemoteConfig.getInstance()
        val comparator = LocationEngine.helpers.altitudeFirstComparator
        val powerSaver = pref.getBoolean("pref_manager", false)
        val interval = remoteConfig.getLong("elevation_interval")
        val expiration = remoteConfig.getLong("elevation_expiration")
        val useNetwork = pref.getBoolean("pref_network", true)
        // One single-shot update: expiration and interval come from remote config, network use and
        // power saving from preferences.
        val request = CommonsLocationRequest(
                expirationDuration = expiration,
                interval = interval,
                fastestInterval = 0L,
                numUpdates = 1,
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
                waitForAccurateLocation = false,
                useSensorManager = powerSaver || !useNetwork,
                locationComparator = comparator,
                continuous = false
        )
        // requests updates on a dedicated looper thread, the current looper runs until updates complete
        val thread = object : Thread() {
            override fun run() {
                Looper.prepare()
                looper = Looper.myLooper()
                locationProvider
                        .requestLocation(0, request, looper!!)
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                val updates: LocationRequestBase = it.result
                                locationCallback = updates
                                updates.subscribe(object : Observer<Location> {
                                    override fun onNext(value: Location) {
                                        location = value
                                    }

                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onError(e: Throwable) = onComplete()
                                    override fun onComplete() {
                                        // Quitting the helper's looper ends the helper thread and
                                        // lets doWork continue past its join.
                                        looper?.quit()
                                        looperHandler.looper.quit()
                                    }
                                })
                            } else {
                                CrashLogger.getInstance().logMessage("Failed to request location updates...", it.exception)
                                failed = true
                                // No source will complete: both loopers end here, so doWork returns.
                                looper?.quit()
                                looperHandler.looper.quit()
                            }
                        }
                Looper.loop()
            }
        }
        thread.start()
        // Returns once the helper thread ends. WorkManager reuses its threads, and a looper quit in
        // an earlier run would not loop again.
        thread.join()
        if (location != null) {
            CrashLogger.getInstance().logMessage("Request thread terminated with location")
            WidgetElevationService.enqueue(context, location!!)
            return Result.success()
        } else if (!failed && workerParameters.runAttemptCount < 5) {
            CrashLogger.getInstance().logMessage("Request thread terminated without location")
            return Result.retry()
        } else {
            CrashLogger.getInstance().logMessage("Request thread terminated without location and settings error = $failed")
            AltimeterWidgetProvider.saveWidgetLocation(context, null, failed)
            return Result.failure()
        }
    }

    override fun onStopped() {
        super.onStopped()
        // Stops location updates if WorkManager cancels the work.
        locationCallback?.stop()
    }

}
