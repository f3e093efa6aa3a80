/*
 * Supplies the value CipherConfig.get returns for "historical" on each call.
 */
package app.altitude.dao2

import app.db.dao.CipherConfig

object HistoricalKey : () -> Any? {
    override fun invoke() = CipherConfig.get("historical")
}
