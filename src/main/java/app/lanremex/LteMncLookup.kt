/*
 * Resolves an MNC string by passing the stored LTE identity and LteMncStringMapper to
 * CellIdTools.mncOf.
 */
package app.lanremex

import android.telephony.CellIdentityLte
import cellinfo.CellIdTools

class LteMncLookup(private val cellIdentity: CellIdentityLte) : (CellIdentityLte) -> String? {
    override fun invoke(lte: CellIdentityLte): String? = CellIdTools.mncOf(cellIdentity, LteMncStringMapper)
}
