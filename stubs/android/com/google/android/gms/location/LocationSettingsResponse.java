// Stand-in for the LocationSettingsResponse of Google Play services location (its client needs
// the Play services app): the answer of a settings check that passed.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
  LocationSettingsResponse() {
  }
}
