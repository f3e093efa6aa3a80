/*
 * Supplies the value CipherConfig.get returns for "grid" on each call.
 */
package app.altitude.dao2

import app.db.dao.CipherConfig

object GridKey : () -> Any? {
    override fun invoke() = CipherConfig.get("grid")
}
