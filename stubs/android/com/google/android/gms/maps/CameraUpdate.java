// Stand-in for the Google Maps SDK's CameraUpdate (the Maps SDK is not served from Maven Central
// and needs the Play services app): a new camera target, with a new zoom level or the current one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
  private final LatLng target;
  private final Float zoom;

  CameraUpdate(LatLng target, Float zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  CameraPosition applyTo(CameraPosition current) {
    return new CameraPosition(target, zoom != null ? zoom : current.zoom);
  }
}
