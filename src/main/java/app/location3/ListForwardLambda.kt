/*
 * Suspending adapter that passes each location list to the owner's updateLastLocation.
 */
package app.location3

import android.location.Location

class ListForwardLambda(private val owner: LocationSource) {
    suspend operator fun invoke(items: List<Location>) {
        owner.updateLastLocation(items)
    }
}
