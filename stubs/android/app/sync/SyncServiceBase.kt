// Stand-in for the sync job service of the measurement SDK that MeasurementService hosts (the SDK
// and its servers cannot be had here): a job has no sync to run, so it ends at once.
package app.sync

import android.app.job.JobParameters
import android.app.job.JobService

abstract class SyncServiceBase : JobService() {
    override fun onStartJob(params: JobParameters): Boolean = false

    override fun onStopJob(params: JobParameters): Boolean = false
}
