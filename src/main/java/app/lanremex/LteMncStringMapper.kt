/*
 * Reads an LTE cell's MNC as the platform's nullable string value.
 */
package app.lanremex

import android.telephony.CellIdentityLte

object LteMncStringMapper : (CellIdentityLte) -> String? {
    override fun invoke(identity: CellIdentityLte): String? = identity.mncString
}
