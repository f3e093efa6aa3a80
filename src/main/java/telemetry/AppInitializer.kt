/*
 * Launches a coroutine that collects h_2.m(owner.states) into a StatusCollector. If the context
 * gives an Application, run then attaches owner to it, calls onStop and suspends until cancelled,
 * detaching owner in the finally block.
 */
package telemetry

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import t8.h_2

internal class AppInitializer(
    private val owner: ScanResultMapper,
    private val onStop: () -> Any?
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch {
            h_2.m(owner.states).collect(StatusCollector(owner))
        }
        // If reading the context throws or does not give an Application, run returns at once, but
        // the collector launched above keeps running.
        val app = runCatching { owner.context.applicationContext as? Application }.getOrNull() ?: return
        // Callbacks stay registered until the coroutine is cancelled.
        try {
            owner.attach(app)
            onStop()
            awaitCancellation()
        } finally {
            owner.detach(app)
        }
    }
}
