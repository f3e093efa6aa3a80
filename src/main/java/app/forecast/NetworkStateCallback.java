/*
 * Forwards two connectivity events into the owner's scope. Losing a network pushes the owner's
 * state object, and a capability change pushes its source object. The Network and capabilities
 * arguments are ignored, so only which callback fired matters.
 */
package app.forecast;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.lanremex.BaseNetworkState;
import app.lanremex.NetworkCallbackHolder;
import app.netstate.CapabilitiesState;

/**
 * Reports network loss and capability changes to the owner's scope.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkCallbackHolder owner;

    public NetworkStateCallback(NetworkCallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onLost(Network network) {
        BaseNetworkState e = owner.state;
        owner.scope.update(e);
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        CapabilitiesState e = owner.source;
        owner.scope.update(e);
    }

}
