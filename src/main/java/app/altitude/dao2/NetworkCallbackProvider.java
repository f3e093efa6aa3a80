/*
 * A contract for any type that hands out a ConnectivityManager.NetworkCallback on request.
 */
package app.altitude.dao2;

import android.net.ConnectivityManager;

public interface NetworkCallbackProvider {
    ConnectivityManager.NetworkCallback getNetworkCallback();
}
