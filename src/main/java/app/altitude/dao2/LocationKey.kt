/*
 * Supplies the value CipherConfig.get returns for "location" on each call.
 */
package app.altitude.dao2

import app.db.dao.CipherConfig

object LocationKey : () -> Any? {
    override fun invoke() = CipherConfig.get("location")
}
