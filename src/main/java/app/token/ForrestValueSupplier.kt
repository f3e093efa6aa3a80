/*
 * Lazy initializer returning the value CipherConfig resolves for the "forrest" key.
 */
package app.token

import app.db.dao.CipherConfig

object ForrestValueSupplier : () -> Any? {

    override fun invoke(): Any? {
        return CipherConfig.resolve("forrest")
    }
}
