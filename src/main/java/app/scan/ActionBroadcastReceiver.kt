/*
 * Turns matching broadcasts into scan-result batches for a producer scope: each accepted intent is
 * stamped with its receive time and mapped by the supplied block in a new coroutine.
 */
package app.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ActionBroadcastReceiver(
    private val action: String,
    private val owner: ScanProvider,
    private val scope: ProducerScope<List<app.model.ScanResult>>,
    private val mutex: Mutex,
    private val block: suspend (Intent, Long) -> List<app.model.ScanResult>,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        if (context != null && intent != null && intent.action == action) {
            val scanTime = owner.dispatcher.javaClass.let { System.currentTimeMillis() }
            scope.launch {
                // The shared mutex runs mapping calls one at a time when broadcasts overlap.
                val buffer = mutex.withLock {
                    block(intent, scanTime)
                }
                if (buffer.isNotEmpty()) {
                    // trySend never suspends, so a closed or full channel drops the batch.
                    scope.trySend(buffer)
                }
            }
        }
    }
}
