// Stand-in for the Google Maps SDK's OnMapsSdkInitializedCallback (the Maps SDK is not served from
// Maven Central and needs the Play services app).
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
  void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
