/*
 * Lazy initializer returning the value CipherConfig resolves for the "flag" key.
 */
package app.token

import app.db.dao.CipherConfig

object FlagValueSupplier : () -> Any? {

    override fun invoke(): Any? {
        return CipherConfig.resolve("flag")
    }
}
