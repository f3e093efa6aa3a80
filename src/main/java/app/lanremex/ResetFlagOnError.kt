/*
 * Sets the owner's registered flag to false, whatever collector and cause it receives.
 */
package app.lanremex

import kotlinx.coroutines.flow.FlowCollector

class ResetFlagOnError(
    private val owner: NetworkMonitor,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        owner.registered.set(false)
    }
}
