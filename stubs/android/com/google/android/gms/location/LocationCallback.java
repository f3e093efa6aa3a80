// Stand-in for the LocationCallback of Google Play services location (its client needs the Play
// services app): receives the results and availability changes of a fused location request.
package com.google.android.gms.location;

public abstract class LocationCallback {
  public void onLocationResult(LocationResult result) {
  }

  public void onLocationAvailability(LocationAvailability availability) {
  }
}
