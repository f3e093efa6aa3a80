// Stand-in for the data SDK behind altitude.AltitudeLauncher (its service cannot be had here): a
// request records the consent state it is given and reports it, as the SDK's progress statuses do
// (5 collection enabled, 3 collection disabled).
package app.summary

import android.content.Context
import app.db.SuccessWrapper
import request.OperationResult

class SummaryRequest(
    private val status: Int,
    private val context: Context,
    private val source: String?,
    private val trail: List<*>?,
    private val extras: Any?,
    private val progress: (Int) -> Unit,
) {
    fun process(): OperationResult {
        val enabled = status == 2
        ServiceConfig.collecting = enabled
        progress(if (enabled) 5 else 3)
        return SuccessWrapper(SuccessWrapper.State(trail?.size ?: 0, if (enabled) 1 else 0))
    }
}
