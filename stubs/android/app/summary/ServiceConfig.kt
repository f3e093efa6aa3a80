// Stand-in for the configuration of the data SDK behind altitude.AltitudeLauncher (see
// SummaryRequest): no debug mode; the service is available when a network is connected.
package app.summary

import android.content.Context
import android.net.ConnectivityManager

object ServiceConfig {
    var debugMode = false

    /** Whether the SDK collects data, as the last request set it. */
    @Volatile
    var collecting = false

    fun isAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.activeNetworkInfo?.isConnected == true
}
