/*
 * Reads a TD-SCDMA cell's MNC as the platform's nullable string value.
 */
package app.lanremex

import android.telephony.CellIdentityTdscdma

object TdscdmaMncStringMapper : (CellIdentityTdscdma) -> String? {
    override fun invoke(identity: CellIdentityTdscdma): String? = identity.mncString
}
