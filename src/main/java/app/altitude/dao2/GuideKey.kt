/*
 * Supplies the value CipherConfig.get returns for "guide" on each call.
 */
package app.altitude.dao2

import app.db.dao.CipherConfig

object GuideKey : () -> Any? {
    override fun invoke() = CipherConfig.get("guide")
}
