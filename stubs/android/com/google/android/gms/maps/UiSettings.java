// Stand-in for the Google Maps SDK's UiSettings (the Maps SDK is not served from Maven Central and
// needs the Play services app): the stand-in map draws no compass, so the flag is only kept.
package com.google.android.gms.maps;

public final class UiSettings {
  private boolean compassEnabled = true;

  UiSettings() {}

  public boolean isCompassEnabled() {
    return compassEnabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }
}
