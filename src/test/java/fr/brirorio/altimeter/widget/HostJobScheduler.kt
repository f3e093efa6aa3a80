package fr.brirorio.altimeter.widget

import android.app.Notification
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobWorkItem
import android.content.Intent
import fr.brirorio.altimeter.AppTestSupport
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowJobScheduler

/**
 * The system's job scheduler as JobIntentService needs it: Robolectric's keeps an enqueued job but
 * drops its work items. This one keeps them, and [runJobs] starts each job's service and serves it
 * the items through the job callback, as the system does.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class HostJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {

    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        synchronized(queued) { queued.add(job to work) }
        return super.enqueue(job, work)
    }

    companion object {
        private val queued = mutableListOf<Pair<JobInfo, JobWorkItem>>()

        fun pending() = synchronized(queued) { queued.size }

        /** Starts the service of every job with work; its work runs on the service's own thread. */
        @Suppress("UNCHECKED_CAST")
        fun runJobs() {
            while (pending() > 0) {
                val job = synchronized(queued) { queued.first().first }
                val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create().get()
                IJobService.Stub.asInterface(service.onBind(Intent()))
                    .startJob(JobParameters(Callback(), null, job.id, job.extras, job.transientExtras, null, 0, false, false, false, null, null, null))
                // the job starts on the main looper; its items are then taken by the service thread
                check(AppTestSupport.idleUntil { synchronized(queued) { queued.none { it.first.id == job.id } } })
            }
        }

        @Resetter
        @JvmStatic
        fun reset() = synchronized(queued) { queued.clear() }
    }

    private class Callback : IJobCallback.Stub() {
        override fun dequeueWork(jobId: Int): JobWorkItem? = synchronized(queued) {
            queued.indexOfFirst { it.first.id == jobId }.takeIf { it >= 0 }?.let { queued.removeAt(it).second }
        }

        override fun completeWork(jobId: Int, workId: Int) = true
        override fun acknowledgeStartMessage(jobId: Int, ongoing: Boolean) {}
        override fun acknowledgeStopMessage(jobId: Int, reschedule: Boolean) {}
        override fun jobFinished(jobId: Int, reschedule: Boolean) {}
        override fun acknowledgeGetTransferredDownloadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun acknowledgeGetTransferredUploadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun updateEstimatedNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
        override fun updateTransferredNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
        override fun setNotification(jobId: Int, id: Int, notification: Notification?, policy: Int) {}
    }
}
