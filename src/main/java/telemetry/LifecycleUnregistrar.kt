/*
 * Unregisters owner's activity lifecycle callbacks from the given value; anything other than an
 * Application throws ClassCastException.
 */
package telemetry

import android.app.Application

internal class LifecycleUnregistrar(private val owner: ScanResultMapper) : (Any?) -> Unit {
    override fun invoke(app: Any?) {
        (app as Application).unregisterActivityLifecycleCallbacks(owner.lifecycleCallbacks)
    }
}
