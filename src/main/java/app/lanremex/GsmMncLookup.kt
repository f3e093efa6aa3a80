/*
 * Resolves an MNC string by passing the stored GSM identity and GsmMncStringMapper to
 * CellIdTools.mncOf.
 */
package app.lanremex

import android.telephony.CellIdentityGsm
import cellinfo.CellIdTools

class GsmMncLookup(private val cellIdentity: CellIdentityGsm) : (CellIdentityGsm) -> String? {
    override fun invoke(gsm: CellIdentityGsm): String? = CellIdTools.mncOf(cellIdentity, GsmMncStringMapper)
}
