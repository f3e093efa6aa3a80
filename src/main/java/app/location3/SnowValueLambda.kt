/*
 * Looks up "snow" through CipherConfig, passing abs(-1.15) rendered as the string "1.15".
 */
package app.location3

import app.db.dao.CipherConfig
import kotlin.math.abs

class SnowValueLambda : () -> Any? {
    override fun invoke(): Any? {
        return CipherConfig.lookupWithArg(
            "snow",
            abs(-1.15).toString()
        )
    }
}
