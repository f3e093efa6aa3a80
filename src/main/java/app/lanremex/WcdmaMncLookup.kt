/*
 * Resolves a WCDMA cell's MNC string by passing the stored identity and WcdmaMncStringMapper to
 * CellIdTools.mncOf.
 */
package app.lanremex

import android.telephony.CellIdentityWcdma
import cellinfo.CellIdTools

class WcdmaMncLookup(private val cellIdentity: CellIdentityWcdma) : (CellIdentityWcdma) -> String? {
    override fun invoke(wcdma: CellIdentityWcdma): String? =
        CellIdTools.mncOf(cellIdentity, WcdmaMncStringMapper)
}
