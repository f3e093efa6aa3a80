/*
 * Unregisters one location listener from the owner's system location manager, doing nothing when
 * that manager is null.
 */
package app.location3

import android.location.LocationListener
import app.listeners.LocationCallback

class RemoveUpdatesLambda(
    private val owner: LocationSource,
    callback: LocationCallback
) : () -> Unit {
    private val listener: LocationListener = callback

    /**
     * The cast throws when the owner's manager is not a SystemLocationClient.
     */
    override fun invoke() {
        (owner.manager as SystemLocationClient).locationManager?.removeUpdates(listener)
    }
}
