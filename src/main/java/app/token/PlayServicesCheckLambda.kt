/*
 * Reports whether Google Play services is available, counting only result code 0 (SUCCESS) as
 * available.
 */
package app.token

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight

class PlayServicesCheckLambda(private val context: Context) : () -> Boolean {

    override fun invoke(): Boolean {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0
    }
}
