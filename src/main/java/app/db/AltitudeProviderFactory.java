package app.db;

import android.content.Context;

import app.connectivity.NetworkStateProbe;

import app.database.dao.ConnectivityHelper;

import app.forecast.WifiInfoProvider;

/**
 * Builds a NetworkStateProbe from its context-bound parts.
 */
public abstract class AltitudeProviderFactory {
    /**
     * Each call builds new AltitudeBackend, SyncService, ConnectivityHelper and WifiInfoProvider
     * instances from the given context, and passes useV2 through unchanged.
     */
    public static NetworkStateProbe createProvider(
            Context context, boolean useV2) {
        return new NetworkStateProbe(
                new AltitudeBackend(context),
                new SyncService(context),
                new ConnectivityHelper(context),
                new WifiInfoProvider(context),
                useV2);
    }

}
