// Stand-in for the SettingsClient of Google Play services location (its client needs the Play
// services app). The check answers from the platform: it passes when each request has an enabled
// provider for its priority (see FusedLocationProviderClient); when the device has such a
// provider but it is off, it fails with RESOLUTION_REQUIRED, resolved by the system location
// settings screen; when the device has none, with SETTINGS_CHANGE_UNAVAILABLE.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class SettingsClient {
  private final Context context;

  SettingsClient(Context context) {
    this.context = context;
  }

  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    List<String> all = manager.getAllProviders();
    boolean resolvable = true;
    boolean satisfied = true;
    for (LocationRequest locationRequest : request.requests) {
      if (FusedLocationProviderClient.enabledProviderFor(manager, locationRequest.priority) != null) continue;
      satisfied = false;
      boolean present = false;
      for (String provider : FusedLocationProviderClient.providersFor(locationRequest.priority)) {
        present |= all.contains(provider);
      }
      resolvable &= present;
    }
    if (satisfied) return Tasks.forResult(new LocationSettingsResponse());
    if (!resolvable) {
      return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
    }
    PendingIntent settings = PendingIntent.getActivity(context, 0,
        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
    return Tasks.forException(new ResolvableApiException(
        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location settings are off", settings)));
  }
}
