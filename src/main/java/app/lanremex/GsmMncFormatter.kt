/*
 * Turns a GSM cell's integer MNC into its decimal string form.
 */
package app.lanremex

import android.telephony.CellIdentityGsm

object GsmMncFormatter : (CellIdentityGsm) -> String {
    override fun invoke(identity: CellIdentityGsm): String = identity.mnc.toString()
}
