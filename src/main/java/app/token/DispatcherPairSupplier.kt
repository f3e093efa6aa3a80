/*
 * Supplies a new LocationRelay built from two separate results of the same call.
 */
package app.token

import app.location3.LocationRelay

object DispatcherPairSupplier : () -> Any? {

    override fun invoke(): Any? {
        return LocationRelay(
            q8.y_2.b(null, 1, null),
            q8.y_2.b(null, 1, null)
        )
    }
}
