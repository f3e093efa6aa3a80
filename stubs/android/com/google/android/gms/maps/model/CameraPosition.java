// Stand-in for the Google Maps SDK's CameraPosition (the Maps SDK is not served from Maven Central
// and needs the Play services app): where the map's camera looks and at which zoom level.
package com.google.android.gms.maps.model;

public final class CameraPosition {
  public final LatLng target;
  public final float zoom;

  public CameraPosition(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }
}
