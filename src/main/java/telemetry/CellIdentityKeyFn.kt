/*
 * Function object returning the key that CellIdTools.extract gives for the NR identity supplied at
 * construction, using CellIdKeys.
 */
package telemetry

import android.telephony.CellIdentityNr
import cellinfo.CellIdTools

internal class CellIdentityKeyFn(
    private val cellIdentity: CellIdentityNr
) : (CellIdentityNr) -> String? {
    override fun invoke(it: CellIdentityNr): String? =
        CellIdTools.extract(cellIdentity, CellIdKeys) as String?
}
