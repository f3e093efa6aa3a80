/*
 * Starts SDK background setup from a ContentProvider, whose onCreate the system calls early in the
 * app process; its data methods only return fixed values. WeplanDateUtils is initialised on the
 * calling thread. The remaining steps run in order in one background task: schedule the periodic
 * heartbeat job served by HeartbeatProvider.HeartbeatJobService, enable the SDK through
 * SdkReceiver when auto-init is allowed and no custom foreground notification is current, then
 * sync the SDK work mode. Each step has its own catch, so a failure is logged and the next step
 * still runs.
 */
package com.zalrobex.sdk.core.provider

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AutoInitPolicy
import com.zalrobex.weplansdk.NotificationInjector

@Suppress("UNCHECKED_CAST")
internal class HostProvider : ContentProvider() {

    private companion object {
        /**
         * Fixed job ID, so each process start cancels and replaces the same job instead of adding
         * another.
         */
        const val HEARTBEAT_JOB_ID = 87727
        /**
         * 14400000 ms is 4 hours; with the 12-hour gate in HeartbeatJobService, roughly every
         * third run sends analytics.
         */
        const val heartbeatIntervalMills = 14400000L
    }

    override fun onCreate(): Boolean {
        Logger.info("HostProvider Start")
        context?.let {
            try {
                WeplanDateUtils.init(it)
            } catch (e: Exception) {
                Logger.error(e, "Error initializing WeplanDateUtils")
            }

            doAsync {
                try {
                    // JobScheduler exists only from Lollipop, so older versions skip the
                    // heartbeat.
                    if (OSVersionUtils.isGreaterOrEqualThanLollipop()) {
                        scheduleHeartbeatJob(it)
                    }
                } catch (e: Exception) {
                    Logger.error(e, "Error trying to configure heartbeat")
                }

                try {
                    if (AutoInitPolicy.shouldAutoInit(it, true) && !isForegroundNotification(it)) {
                        SdkReceiver.notifySdkEnable(it)
                        Logger.info("Notify sdk Enable from SdkProvider")
                    } else {
                        Logger.info("Not autoinitializing sdk because conditions are not met")
                    }
                } catch (e: Exception) {
                    Logger.error(e, "Error initializing SDK")
                }

                try {
                    SdkReceiver.syncSdkWorkMode(it)
                } catch (e: Exception) {
                    Logger.error(e, "Error syncing SdkWorkMode")
                }
            }

        } ?: Logger.info("HostProvider doesn't has valid context")

        Logger.info("HostProvider End")
        return true
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun scheduleHeartbeatJob(context: Context) {

        Logger.info("Start Scheduler")

        with(context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler) {
            // Cancelling first means a changed interval or constraint takes effect on the next
            // start.
            cancel(HEARTBEAT_JOB_ID)
            // Persisting across reboots needs the RECEIVE_BOOT_COMPLETED permission; without it
            // schedule throws, and the caller's catch logs the error. Retries back off linearly
            // from 10 seconds.
            schedule(JobInfo.Builder(
                HEARTBEAT_JOB_ID,
                ComponentName(context, HeartbeatProvider.HeartbeatJobService::class.java)
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setRequiresCharging(false)
                .setBackoffCriteria(10000L, JobInfo.BACKOFF_POLICY_LINEAR)
                .setPeriodic(heartbeatIntervalMills)
                .build()
            )
        }
    }

    private fun isForegroundNotification(context: Context): Boolean {
        // True only when the current notification kind is CustomForeground, which stops onCreate
        // from enabling the SDK.
        return NotificationInjector.getInstance(context).getCurrentKind() is SdkNotificationKind.CustomForeground
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = "host"

    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.parse("")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = -1

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = -1

}
