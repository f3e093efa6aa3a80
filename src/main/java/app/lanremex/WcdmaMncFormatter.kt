/*
 * Turns a WCDMA cell's integer MNC into its decimal string form.
 */
package app.lanremex

import android.telephony.CellIdentityWcdma

object WcdmaMncFormatter : (CellIdentityWcdma) -> String {
    override fun invoke(identity: CellIdentityWcdma): String = identity.mnc.toString()
}
