/*
 * Turns an LTE cell's integer MNC into its decimal string form.
 */
package app.lanremex

import android.telephony.CellIdentityLte

object LteMncFormatter : (CellIdentityLte) -> String {
    override fun invoke(identity: CellIdentityLte): String = identity.mnc.toString()
}
