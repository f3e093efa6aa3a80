/*
 * Forwards non-empty batches from the owner's scan flow to a collector through a buffered channel,
 * for at most maxAge milliseconds.
 */
package app.scan

import app.db.dao.ProviderHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class ScanFlowStarter(
    private val maxAge: Long,
    private val owner: ScanProvider,
    private val settings: ProviderHolder,
    private val timeout: Long,
) {
    suspend operator fun invoke(collector: FlowCollector<List<app.model.ScanResult>>) {
        val channel = Channel<List<app.model.ScanResult>>(Channel.BUFFERED)
        withTimeout(maxAge) {
            // The producer runs as a child coroutine so that emitAll below can drain the channel
            // at the same time.
            launch {
                owner.scanFlow(settings, timeout)
                    .onEach { buffer ->
                        if (buffer.isNotEmpty()) channel.send(buffer)
                    }
                    .catch(ErrorRoutingLambda({ it is SecurityException }))
                    .collect()
            }
            // The channel is not closed here, so emission lasts until the timeout cancels the
            // block and throws TimeoutCancellationException.
            collector.emitAll(channel)
        }
    }
}
