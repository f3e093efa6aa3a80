/*
 * Runs start-up setup from a ContentProvider, whose onCreate the system calls when the app process
 * starts, before the Application's onCreate. The setup starts Firebase with the provider's
 * options, turns off performance collection, then initialises ContextInitializer and
 * WeplanDateUtils. The nested HeartbeatJobService is scheduled by HostProvider as a periodic job.
 * It sends analytics at most once per 12 hours, using a send time kept in preferences. It does
 * that work off the main thread and calls jobFinished on the UI thread.
 */
package com.zalrobex.sdk.core.provider

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AnalyticsUtils
import com.zalrobex.weplansdk.ContextInitializer
import com.zalrobex.weplansdk.FirebaseConfigProvider
import com.zalrobex.weplansdk.SdkInjector
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance

@Suppress("UNCHECKED_CAST")
internal class HeartbeatProvider : ContentProvider() {

    private companion object

    override fun onCreate(): Boolean {
        Logger.info("HeartbeatProvider Start")
        context?.let {
            try {
                FirebaseApp.initializeApp(it, FirebaseConfigProvider.getInstance().getFirebaseOptions(it))

                FirebasePerformance.getInstance().isPerformanceCollectionEnabled = false

            } catch (e: Exception) {}

            ContextInitializer.init(it)

            try {
                WeplanDateUtils.init(it)
            } catch (e: Exception) {
                Logger.error(e, "Error initializing WeplanDateUtils")
            }

        } ?: Logger.info("HeartbeatProvider doesn't has valid context")

        Logger.info("HeartbeatProvider End")
        return true
    }

    /**
     * The data methods do no work: query returns no cursor, insert returns an empty Uri, and
     * delete and update report -1.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = "heartbeat"

    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.parse("")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = -1

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = -1

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    class HeartbeatJobService: JobService() {

        companion object {
            const val KEY_HEARTBEAT_TIMESTAMP = "heartbeat_last_timestamp"
        }

        override fun onStartJob(params: JobParameters?): Boolean {
            Logger.info("Starting Heartbeat Job")

            doAsync {
                try {
                    Logger.info("Settings sendAnalytics flag")

                    val prefs = SdkInjector.getInstance(applicationContext).getPreferencesManager()

                    var sendAnalytics = false
                    // 0 when nothing was stored, so the first run always passes the 12-hour check
                    // below.
                    val currentTimestamp = prefs.getLongPreference(KEY_HEARTBEAT_TIMESTAMP, 0L)
                    // Example: with a last send stored at 08:00, a run at 18:00 sees 20:00 still
                    // ahead and skips, while a run at 21:00 sends. The new time is saved before
                    // sending, so a failed send still waits another 12 hours.
                    if (WeplanDate(currentTimestamp).plusHours(12).isBeforeNow()) {
                        prefs.saveLongPreference(KEY_HEARTBEAT_TIMESTAMP, WeplanDateUtils.nowMillis())
                        sendAnalytics = true
                    } else {
                        Logger.info("Skipping heartbeat")
                    }

                    if (sendAnalytics) {
                        Logger.info("Init Analytics")
                        AnalyticsUtils.init(applicationContext)
                        AnalyticsUtils.sendAnalytics(applicationContext) {
                            uiThread {
                                Logger.info("Finishing Job after sending analytics")
                                jobFinished(params, false)
                            }
                        }
                    } else {
                        uiThread {
                            Logger.info("Finishing Job not sending analytics (banTime)")
                            jobFinished(params, false)
                        }
                    }

                } catch (e: Exception) {
                    uiThread {
                        Logger.error(e, "Finishing Job after exception")
                        jobFinished(params, false)
                    }
                }
            }

            // true means the work goes on in the background and ends with one of the jobFinished
            // calls. Each of those calls passes false, so a finished run is not retried.
            return true
        }

        /**
         * false asks the system not to reschedule a run it stops; this does not cancel the
         * background work started in onStartJob.
         */
        override fun onStopJob(params: JobParameters?): Boolean { return false }
    }

}
