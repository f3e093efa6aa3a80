package app.lanremex

import android.telephony.CellIdentityNr

/**
 * Reads a 5G NR cell's MNC as the platform's nullable string value.
 */
object NrMncStringMapper : (CellIdentityNr) -> String? {
    override fun invoke(identity: CellIdentityNr): String? = identity.mncString
}
