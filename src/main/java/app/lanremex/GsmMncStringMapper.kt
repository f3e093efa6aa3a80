/*
 * Reads a GSM cell's MNC as the platform's nullable string value.
 */
package app.lanremex

import android.telephony.CellIdentityGsm

object GsmMncStringMapper : (CellIdentityGsm) -> String? {
    override fun invoke(identity: CellIdentityGsm): String? = identity.mncString
}
