/*
 * Bridges owner.listeners into a producer channel. A listener forwards each state, cast to
 * ParkingType2, with trySend, and the lambda given to AwaitCallbackAction.awaitClosed removes that
 * listener.
 */
package telemetry

import callbacks.AwaitCallbackAction
import kotlinx.coroutines.channels.ProducerScope
import network.ListenerHandle
import network.ParkingType2

internal class ListenerRegistrar(
    private val owner: ScanResultMapper
) {
    suspend fun register(scope: ProducerScope<Any?>) {
        val listener = ListenerHandle { state -> scope.trySend(state as ParkingType2) }

        // If add throws, the channel is closed with that error.
        runCatching { owner.listeners.add(listener) }
            .exceptionOrNull()
            ?.let { scope.close(it) }
        AwaitCallbackAction.awaitClosed(scope) {
            owner.listeners.remove(listener)
        }
    }
}
