// Stand-in for the Google Maps SDK's OnMapReadyCallback (the Maps SDK is not served from Maven
// Central and needs the Play services app).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
