// Stand-in for the Places SDK's Place (the Places SDK is not served from Maven Central and its
// search runs on Google's servers): a place found by the stand-in search, with the fields asked
// for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
  public enum Field {
    LAT_LNG
  }

  private final LatLng latLng;

  public Place(LatLng latLng) {
    this.latLng = latLng;
  }

  /** Null when the place has no coordinates or LAT_LNG was not asked for. */
  public LatLng getLatLng() {
    return latLng;
  }
}
