// Stand-in for the LocationAvailability of Google Play services location (its client needs the
// Play services app): whether the platform provider serving a request is enabled.
package com.google.android.gms.location;

public final class LocationAvailability {
  private final boolean available;

  LocationAvailability(boolean available) {
    this.available = available;
  }

  public boolean isLocationAvailable() {
    return available;
  }
}
