/*
 * Resolves an NR MNC string by passing the stored identity and NrMncStringMapper to
 * CellIdTools.nrMncOf.
 */
package app.lanremex

import android.telephony.CellIdentityNr
import cellinfo.CellIdTools

class NrMncLookup(private val cellIdentity: CellIdentityNr) : (CellIdentityNr) -> String? {
    override fun invoke(nr: CellIdentityNr): String? = CellIdTools.nrMncOf(cellIdentity, NrMncStringMapper)
}
