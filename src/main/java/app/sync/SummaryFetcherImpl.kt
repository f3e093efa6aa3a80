/*
 * Measures a summary by running a request and turning its outcome into either a size or a failure.
 * Two guards come first: debug mode fails at once with a callback state error, and an unavailable
 * service fails with a no-network error. The request runs only when neither guard applies.
 */
package app.sync

import altitude.Failure
import altitude.Mounter
import altitude.ProgressListener
import altitude.Size
import android.content.Context
import app.lanremex.CallbackStateException
import app.db.SuccessWrapper
import app.graph.NoNetworkError
import app.result.FailureResult
import app.summary.ServiceConfig
import app.summary.SummaryRequest
import request.OperationResult

object SummaryFetcherImpl : Mounter {
    override suspend fun mountAconcagua(
        context: Context,
        status: Int,
        trail: List<*>?,
        source: String?,
        progress: ProgressListener?,
    ): Any {
        // Forwards each progress value to the listener, and drops it when there is no listener.
        val cb: (Int) -> Unit = { progress?.onProgress(it) }
        val req = SummaryRequest(status, context, source, trail, null, cb)

        val op: OperationResult = when {
            ServiceConfig.debugMode -> FailureResult(CallbackStateException())
            !ServiceConfig.isAvailable(context) -> FailureResult(NoNetworkError())
            else -> req.process()
        }

        // A success yields the state's width and height, a failure passes its error through, and
        // any other result type becomes a failure naming that result.
        return when (op) {
            is SuccessWrapper -> {
                val state = op.value
                Size(state.width, state.height)
            }
            is FailureResult -> Failure(op.error)
            else -> Failure(IllegalStateException("Unexpected result $op"))
        }
    }
}
