/*
 * Builds and wires the location tracking objects in its constructor. A location provider made from
 * the context and a token, a network monitor, and a LocationSyncer fed by timing settings from
 * config and DAOs from the locator are combined into a LocationSource. A ScanController is built
 * over that source, and lastly a background block is launched on the shared TaskScope after an
 * exception handler has been installed, both handler and block receiving this instance.
 */
package app.di;

import altitude2.MonumentDao;
import altitude2.ServiceFactory;

import app.lanremex.NetworkMonitor;
import app.coroutines.ScopeProvider;
import app.coroutines.TaskScope;
import app.forecast.LocationSyncer;
import app.forecast.PeninsulaDao;
import app.location3.LocationClientFactory;
import app.location3.LocationProvider;
import app.scan.ScanController;
import app.scan.StepConverters;
import app.service.Repository;
import app.service.ServiceLocator;
import app.sources.LocationSource;
import app.token.TokenFactory;
import app.trails.sync.WeatherRepository;

import android.content.Context;

public final class AltitudeCache {

    /**
     * The repository passed in, also handed to the LocationSyncer.
     */
    public final Repository attributes;
    public final ScanController sync;
    /**
     * Holds the LocationSource assembled in the constructor, not the locator passed in.
     */
    public final LocationSource database;

    public AltitudeCache(Context context, boolean sync,
                         ServiceLocator database, WeatherRepository attributes,
                         StepConverters config) {

        this.attributes = attributes;

        // initialize LocationProvider
        LocationProvider location = LocationClientFactory.create(
                context, TokenFactory.create(context));

        NetworkMonitor service = ServiceFactory.create(context, sync);
        SyncCallback callback = new SyncCallback(this, null);
        MonumentDao monument = database.getMonumentDao();

        long updateInterval = config.getUpdateInterval();
        long updateDelay = config.getUpdateDelay();
        float updateThreshold = config.getUpdateThreshold();
        MonumentDao dao2 = database.getMonumentDao();
        PeninsulaDao dao = database.getForecastDb().peninsulaDao();
        LocationSyncer syncer = new LocationSyncer(
                updateInterval, updateDelay, updateThreshold,
                dao2, dao, attributes);

        // The callback built earlier with this instance is wired in here, so the source can call
        // back into the cache.
        this.database = new LocationSource(context, service, location, callback, config, monument, syncer);

        final LocationSource source = this.database;
        this.sync = new ScanController(source);

        TaskScope scope = ScopeProvider.get();
        // The handler is set before launch so failures in the launched block reach it; launch runs
        // last, after every field has been assigned.
        scope.setExceptionHandler(new ExceptionHandlerBlock(this, null));
        TaskScope.launch(scope, null, new SyncBlock(this, null), 3);
    }
}
