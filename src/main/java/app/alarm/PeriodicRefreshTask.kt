/*
 * Performs one serialized refresh. While holding the mutex, it checks whether the store's newest
 * sample is younger than timeoutMillis. Only if it is not does it take a row from the callback's
 * flow, within that same limit. The result, possibly null, goes to the action before the lock is
 * released.
 */
package app.alarm

import app.config.AltitudeRow
import app.location3.RequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

internal class PeriodicRefreshTask(
    private val mutex: Mutex,
    private val owner: AlarmScheduler,
    private val timeoutMillis: Long,
    private val action: suspend (AltitudeRow?) -> Unit,
    private val callback: (RequestParams) -> Flow<List<AltitudeRow>>,
    private val retries: Int,
) {
    suspend operator fun invoke() {
        // A run that finds the lock held returns at once instead of queueing.
        if (mutex.isLocked) {
            return
        }
        mutex.withLock {
            val latestSample = owner.repository.localStore
                .recent(1)
                .maxByOrNull { it.timeMs }
                ?.takeIf { System.currentTimeMillis() - it.timeMs < timeoutMillis }
            // For example, with timeoutMillis at 60000 and a sample 20000 ms old, the sample
            // counts as fresh, so the action receives null.
            val result = if (latestSample != null) {
                null
            } else {
                // A timeout, an empty flow or an empty first list all give null.
                withTimeoutOrNull(timeoutMillis) {
                    callback(
                        RequestParams(
                            currentTimeMs = 0L,
                            thresholdM = 0.0f,
                            maxSamples = retries,
                            initialRetryDelayMs = 0L,
                            maxRetries = 0L,
                            labelCount = 1,
                            timeoutLabel = timeoutMillis,
                        ),
                    ).firstOrNull()?.firstOrNull()
                }
            }
            action(result)
        }
    }
}
