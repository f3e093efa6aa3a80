/*
 * Reads a WCDMA cell's MNC as the platform's nullable string value.
 */
package app.lanremex

import android.telephony.CellIdentityWcdma

object WcdmaMncStringMapper : (CellIdentityWcdma) -> String? {
    override fun invoke(identity: CellIdentityWcdma): String? = identity.mncString
}
