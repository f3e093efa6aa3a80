/*
 * Keeps busy true while a suspending block runs, and clears it even if the block throws.
 */
package telemetry

import java.util.concurrent.atomic.AtomicBoolean

internal object FlagScope {
    suspend fun runWithFlag(busy: AtomicBoolean, block: suspend () -> Any?): Any? {
        busy.set(true)
        try {
            return block()
        } finally {
            busy.set(false)
        }
    }
}
