// Stand-in for the Google Maps SDK's CameraUpdateFactory (the Maps SDK is not served from Maven
// Central and needs the Play services app).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {}

  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraUpdate(latLng, null);
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(latLng, zoom);
  }
}
