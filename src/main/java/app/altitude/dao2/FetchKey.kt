/*
 * Supplies the value CipherConfig.get returns for "fetch" on each call.
 */
package app.altitude.dao2

import app.db.dao.CipherConfig

object FetchKey : () -> Any? {
    override fun invoke() = CipherConfig.get("fetch")
}
