/*
 * Binder interface for the location service: location requests, settings queries, activity
 * transitions, mock mode and listener registration. Most calls report back later through a
 * callback object, and handlers in this package turn those reports into task results. The
 * remaining calls either return a value directly or report nothing.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

import app.common.api.internal.IStatusCallback;
import app.common.internal.CancelHandle;
import app.location.CurrentLocationParams;
import app.location.LocationSettingsParams;
import app.location.LocationUpdateRequest;
import app.location.SettingsQuery;
import app.location.TransitionRequest;

public interface ILocationService extends IInterface {
    void addActivityTransitions(TransitionRequest request, PendingIntent intent, IStatusCallback callback);

    /**
     * Returns a handle at once and reports later through the callback. LocationStatusHandler, for
     * one, turns that report into a Status and a Location.
     */
    CancelHandle getCurrentLocation(CurrentLocationParams request, ILocationStatusCallback callback);

    LocationAvailability getLocationAvailability(String str);

    Location getLastLocation();

    void removeLocationUpdates(ScanRequestLambda locationListener, IStatusCallback callback);

    /**
     * The IStatusCodeCallback reports an integer code, which StatusCallback maps through
     * StatusCodeMapper into a Status.
     */
    void removeLocationUpdatesIntent(PendingIntent intent, IStatusCodeCallback callback, String str);

    void registerListener(ListenerRegistration listener);

    void requestLocationUpdates(ScanRequestLambda locationListener, LocationRequest request, IStatusCallback callback);

    void requestLocationUpdatesIntent(LocationUpdateRequest request, PendingIntent intent, IStatusCodeCallback callback);

    /**
     * Results arrive on ISettingsCallbacks, which SettingsResultHandler turns into a
     * SettingsResponse.
     */
    void requestSettings(SettingsQuery settingsRequest, ISettingsCallbacks callback, String str);

    void requestLocationSettings(LocationSettingsParams locationSettingsRequest, ILocationStatusCallback callback);

    void setLastLocation(Location location, IStatusCallback callback);

    void setMockMode(boolean z);

    void setRequestCallbacks(boolean z, IStatusCallback callback);

    void reportLocation(Location location);

    void unregisterListener(ListenerUnregistration listener);
}
