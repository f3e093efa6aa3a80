/*
 * Registers a listener for one provider's updates on the owner's looper, sending each location
 * into the sink, then attaches a cleanup that removes that same listener.
 */
package app.location3

import android.location.Location
import app.listeners.LocationCallback
import c7.j_2
import s8.r_2

class RequestUpdatesLambda(
    private val owner: LocationSource,
    private val provider: String,
    private val minTimeMs: Long,
    private val minDistance: Float
) {
    suspend operator fun invoke(sink: r_2<Location>) {
        val forwarder = LocationForwardLambda(sink)
        val listener = LocationCallback(forwarder)
        // Registration errors are caught and passed to sink.z instead of being thrown, and the
        // cleanup is still attached afterwards.
        runCatching {
            val app = owner.looper.value
            (owner.manager as SystemLocationClient).locationManager
                ?.requestLocationUpdates(provider, minTimeMs, minDistance, listener, app)
        }.onFailure { sink.z(it) }
        val cleanup = RemoveUpdatesLambda(owner, listener)
        j_2.a(sink, cleanup)
    }
}
