/*
 * Looks up the "mountain_summary" entry through CipherConfig and returns it untyped.
 */
package app.location3

import app.db.dao.CipherConfig

class MountainSummaryLambda : () -> Any? {
    override fun invoke(): Any? = CipherConfig.lookup("mountain_summary")
}
