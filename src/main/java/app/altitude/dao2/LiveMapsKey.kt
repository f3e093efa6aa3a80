/*
 * Supplies the value CipherConfig.get returns for "live_maps" on each call.
 */
package app.altitude.dao2

import app.db.dao.CipherConfig

object LiveMapsKey : () -> Any? {
    override fun invoke() = CipherConfig.get("live_maps")
}
