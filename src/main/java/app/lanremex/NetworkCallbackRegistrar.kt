/*
 * Registers a network callback that feeds a producer scope, and ties its unregistration to that
 * scope. The holder wraps the pair and scope, and block sees it before registration. Registration
 * then goes through the owner's handlerFactory. Any registration failure closes the scope with
 * that throwable. Cleanup is handed to AwaitCallbackAction.await.
 */
package app.lanremex

import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import callbacks.AwaitCallbackAction
import kotlinx.coroutines.channels.ProducerScope

class NetworkCallbackRegistrar(
    private val block: (NetworkCallbackHolder) -> Unit,
    private val pair: Pair<Any?, Any?>,
    private val owner: NetworkMonitor,
    private val request: NetworkRequest,
) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val holder = NetworkCallbackHolder(pair, scope)
        block(holder)
        try {
            // From API 26, callbacks are posted through a Handler on the owner's lazily created
            // Looper; older versions use the default path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val handler = Handler(owner.`lazyHelper$delegate`.value as Looper)
                owner.handlerFactory.registerCallbackWithHandler(request, holder, handler)
            } else {
                owner.handlerFactory.registerCallback(request, holder)
            }
        } catch (throwable: Throwable) {
            scope.close(throwable)
        }
        AwaitCallbackAction.await(scope, UnregisterCallbackAction(owner, holder))
    }
}
