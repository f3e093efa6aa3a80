// Stand-in for the Google Maps SDK's LatLng (the Maps SDK is not served from Maven Central and
// needs the Play services app): a point in degrees, latitude clamped to [-90, 90] and longitude
// wrapped into [-180, 180).
package com.google.android.gms.maps.model;

public final class LatLng {
  public final double latitude;
  public final double longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = Math.max(-90d, Math.min(90d, latitude));
    this.longitude = ((longitude + 180d) % 360d + 360d) % 360d - 180d;
  }
}
