/*
 * Supplies the value CipherConfig.get returns for "hotels" on each call.
 */
package app.altitude.dao2

import app.db.dao.CipherConfig

object HotelsKey : () -> Any? {
    override fun invoke() = CipherConfig.get("hotels")
}
