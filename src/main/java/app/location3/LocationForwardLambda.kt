/*
 * Pushes each received location into a producer scope with non-suspending trySend; a rejected send
 * is ignored.
 */
package app.location3

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

class LocationForwardLambda(private val target: ProducerScope<Location>) : (Location) -> Unit {
    override fun invoke(location: Location) {
        target.trySend(location)
    }
}
