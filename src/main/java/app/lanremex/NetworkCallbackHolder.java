/*
 * Takes an event source and a network state from a pair and keeps them with a scope. It exposes
 * one NetworkStateCallback, built around this holder, as the platform network callback.
 */
package app.lanremex;

import android.net.ConnectivityManager;

import app.altitude.dao2.NetworkCallbackProvider;
import app.forecast.NetworkStateCallback;
import app.source.EventSource;
import kotlin.Pair;

public final class NetworkCallbackHolder implements NetworkCallbackProvider {
   public final s8.r_2 scope;
   public final NetworkStateCallback callback;
   public final EventSource source;
   public final BaseNetworkState state;

   public NetworkCallbackHolder(final Pair pair, final s8.r_2 scope) {
      super();
      this.scope = scope;
      // The pair's first element must be an EventSource and its second a BaseNetworkState;
      // otherwise these casts throw ClassCastException.
      this.source = (EventSource) pair.getFirst();
      this.state = (BaseNetworkState) pair.getSecond();
      // Built after the other fields are set, so the holder it receives already carries scope,
      // source and state.
      this.callback = new NetworkStateCallback(this);
   }

   @Override
   public final ConnectivityManager.NetworkCallback getNetworkCallback() {
      // Returns the same callback instance on every call.
      return this.callback;
   }
}
