/*
 * Registers owner's activity lifecycle callbacks on the given value, which must be an Application.
 */
package telemetry

import android.app.Application

internal class LifecycleRegistrar(private val owner: ScanResultMapper) : (Any?) -> Unit {
    override fun invoke(app: Any?) {
        (app as Application).registerActivityLifecycleCallbacks(owner.lifecycleCallbacks)
    }
}
