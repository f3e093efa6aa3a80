// Stand-in for the Google Maps SDK's Marker (the Maps SDK is not served from Maven Central and
// needs the Play services app): a marker kept by the stand-in GoogleMap, which redraws when it
// moves.
package com.google.android.gms.maps.model;

public final class Marker {
  private LatLng position;
  private final BitmapDescriptor icon;
  private final Runnable onChanged;

  /** Made by the stand-in GoogleMap.addMarker; onChanged redraws the map. */
  public Marker(MarkerOptions options, Runnable onChanged) {
    this.position = options.getPosition();
    this.icon = options.getIcon();
    this.onChanged = onChanged;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
    onChanged.run();
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }
}
