// Stand-in for the FusedLocationProviderClient of Google Play services location: the real client
// needs the Play services app, which the host lacks, so this one hands each request on to the
// platform LocationManager. The request's priority picks the provider (high accuracy: GPS, then
// network; balanced: network, then GPS; low power: network, then passive; no power: passive):
// the first enabled one, or with none enabled the first, which serves once it is turned on. The
// number of updates and the expiry are kept here; fixes go to the LocationCallback on its Looper,
// or to the PendingIntent as a LocationResult extra.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.location.LocationRequestCompat;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
  /** Running requests of the process, by LocationCallback or PendingIntent. */
  private static final Map<Object, Registration> REGISTRATIONS = new HashMap<>();

  private final Context context;
  private final LocationManager manager;

  FusedLocationProviderClient(Context context) {
    this.context = context;
    this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /** The platform providers that can serve a priority, best first. */
  static String[] providersFor(int priority) {
    switch (priority) {
      case LocationRequest.PRIORITY_HIGH_ACCURACY:
        return new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
      case LocationRequest.PRIORITY_LOW_POWER:
        return new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
      case LocationRequest.PRIORITY_NO_POWER:
        return new String[] {LocationManager.PASSIVE_PROVIDER};
      default:
        return new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
    }
  }

  /** The first enabled provider for the priority, or null when none is. */
  static String enabledProviderFor(LocationManager manager, int priority) {
    List<String> enabled = manager.getProviders(true);
    for (String provider : providersFor(priority)) {
      if (enabled.contains(provider)) return provider;
    }
    return null;
  }

  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    return register(callback, request, callback, null, looper != null ? looper : Looper.myLooper());
  }

  public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
    return register(intent, request, null, intent, Looper.getMainLooper());
  }

  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    return remove(callback);
  }

  public Task<Void> removeLocationUpdates(PendingIntent intent) {
    return remove(intent);
  }

  /** Available when a platform provider that can serve a high accuracy request is enabled. */
  public Task<LocationAvailability> getLocationAvailability() {
    return Tasks.forResult(new LocationAvailability(
        enabledProviderFor(manager, LocationRequest.PRIORITY_HIGH_ACCURACY) != null));
  }

  /** The newest last known fix of the enabled providers, or null when they have none. */
  @SuppressLint("MissingPermission")
  public Task<Location> getLastLocation() {
    try {
      Location last = null;
      for (String provider : manager.getProviders(true)) {
        Location location = manager.getLastKnownLocation(provider);
        if (location != null && (last == null || location.getElapsedRealtimeNanos() > last.getElapsedRealtimeNanos())) {
          last = location;
        }
      }
      return Tasks.forResult(last);
    } catch (SecurityException e) {
      return Tasks.forException(e);
    }
  }

  private Task<Void> register(Object key, LocationRequest request, LocationCallback callback, PendingIntent intent, Looper looper) {
    // a new request for the same callback or PendingIntent replaces the running one
    remove(key);
    String provider = enabledProviderFor(manager, request.priority);
    Registration registration = new Registration(key, provider != null ? provider : providersFor(request.priority)[0],
        request.numUpdates, callback, intent, new Handler(looper));
    synchronized (REGISTRATIONS) {
      REGISTRATIONS.put(key, registration);
    }
    try {
      registration.start(request);
    } catch (RuntimeException e) {
      // SecurityException without a location permission, IllegalArgumentException for a provider
      // the device lacks
      registration.stop();
      return Tasks.forException(e);
    }
    return Tasks.forResult(null);
  }

  private Task<Void> remove(Object key) {
    Registration registration;
    synchronized (REGISTRATIONS) {
      registration = REGISTRATIONS.get(key);
    }
    if (registration != null) registration.stop();
    return Tasks.forResult(null);
  }

  private final class Registration implements LocationListenerCompat {
    private final Object key;
    private final String provider;
    private final LocationCallback callback;
    private final PendingIntent intent;
    private final Handler handler;
    private int remaining;
    private final Runnable expiry = this::stop;

    Registration(Object key, String provider, int numUpdates, LocationCallback callback, PendingIntent intent, Handler handler) {
      this.key = key;
      this.provider = provider;
      this.remaining = numUpdates;
      this.callback = callback;
      this.intent = intent;
      this.handler = handler;
    }

    @SuppressLint("MissingPermission")
    void start(LocationRequest request) {
      LocationRequestCompat platformRequest = new LocationRequestCompat.Builder(request.interval)
          .setMinUpdateIntervalMillis(Math.min(request.fastestInterval, request.interval))
          .setMinUpdateDistanceMeters(request.smallestDisplacement)
          .setMaxUpdateDelayMillis(request.maxWaitTime)
          .setQuality(request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationRequestCompat.QUALITY_HIGH_ACCURACY
              : request.priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY ? LocationRequestCompat.QUALITY_BALANCED_POWER_ACCURACY
              : LocationRequestCompat.QUALITY_LOW_POWER)
          .build();
      LocationManagerCompat.requestLocationUpdates(manager, provider, platformRequest, this, handler.getLooper());
      if (request.expireAt != Long.MAX_VALUE) {
        handler.postDelayed(expiry, Math.max(0L, request.expireAt - SystemClock.elapsedRealtime()));
      }
      if (callback != null) {
        boolean available = manager.isProviderEnabled(provider);
        handler.post(() -> callback.onLocationAvailability(new LocationAvailability(available)));
      }
    }

    void stop() {
      synchronized (REGISTRATIONS) {
        if (REGISTRATIONS.get(key) == this) REGISTRATIONS.remove(key);
      }
      handler.removeCallbacks(expiry);
      LocationManagerCompat.removeUpdates(manager, this);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
      deliver(Collections.singletonList(location));
    }

    @Override
    public void onLocationChanged(@NonNull List<Location> locations) {
      deliver(locations);
    }

    private void deliver(List<Location> locations) {
      synchronized (REGISTRATIONS) {
        // removed or replaced: late fixes are dropped
        if (REGISTRATIONS.get(key) != this) return;
      }
      if (callback != null) {
        callback.onLocationResult(new LocationResult(locations));
      } else {
        Intent fillIn = new Intent().putParcelableArrayListExtra(LocationResult.EXTRA_LOCATIONS, new ArrayList<>(locations));
        try {
          intent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
          // a cancelled PendingIntent ends its request
          stop();
          return;
        }
      }
      if (--remaining == 0) stop();
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
      if (callback != null) callback.onLocationAvailability(new LocationAvailability(true));
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
      if (callback != null) callback.onLocationAvailability(new LocationAvailability(false));
    }
  }
}
