package app.location3

import android.location.Location
import s8.r_2

/**
 * Hands each location to the target unchanged, one call per location.
 */
class LocationForwardLambda(private val target: r_2<Location>) : (Location) -> Unit {
    override fun invoke(location: Location) {
        target.q(location)
    }
}
