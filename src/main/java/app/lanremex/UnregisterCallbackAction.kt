/*
 * Unregisters the held network callback through the owner's handlerFactory when invoked.
 */
package app.lanremex

class UnregisterCallbackAction(
    private val owner: NetworkMonitor,
    private val callback: NetworkCallbackHolder,
) : () -> Unit {
    override fun invoke() {
        owner.handlerFactory.unregisterCallback(callback)
    }
}
