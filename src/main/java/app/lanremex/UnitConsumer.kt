/*
 * Accepts any NetworkCallbackProvider and does nothing with it, returning Unit.
 */
package app.lanremex

import app.altitude.dao2.NetworkCallbackProvider

object UnitConsumer : (NetworkCallbackProvider) -> Unit {
    override fun invoke(provider: NetworkCallbackProvider) = Unit
}
