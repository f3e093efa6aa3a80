/*
 * Runs one scheduled sync. It attaches the app component, and when a dispatcher exists and
 * settings resolve from it, it sends a true state notification and passes any failure cause to the
 * graph. Every throwable is reported and swallowed, so the finish call after the try always runs.
 */
package app.sync

import android.app.job.JobParameters
import app.cache.Failure
import app.db.OptionalResolver
import app.graph.AppComponents
import app.scan.ErrorReporter

class SyncJob(
    private val owner: SyncJobService,
    private val params: JobParameters,
) {
    suspend fun run() {
        try {
            val handle = AppComponents.handle
            val app = owner.applicationContext
            val component = handle.attach(app)
            val graph = component.graph
            val disp = graph.dispatcher
            val settings = disp?.let { OptionalResolver.settingsOf(it) }
            if (settings != null) {
                val op = graph.notifyState(true)
                if (op is Failure) {
                    graph.handleFailure(op.cause)
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
        owner.jobFinished(params, false)
    }
}
