// Stand-in for the LocationServices entry point of Google Play services location (its client
// needs the Play services app): clients that hand on to the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context.getApplicationContext());
  }

  public static SettingsClient getSettingsClient(Context context) {
    return new SettingsClient(context.getApplicationContext());
  }
}
