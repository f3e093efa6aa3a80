/*
 * Resolves a TD-SCDMA cell's MNC string by passing the stored identity and TdscdmaMncStringMapper
 * to CellIdTools.mncOf.
 */
package app.lanremex

import android.telephony.CellIdentityTdscdma
import cellinfo.CellIdTools

class TdscdmaMncLookup(private val cellIdentity: CellIdentityTdscdma) : (CellIdentityTdscdma) -> String? {
    override fun invoke(tdscdma: CellIdentityTdscdma): String? =
        CellIdTools.mncOf(cellIdentity, TdscdmaMncStringMapper)
}
