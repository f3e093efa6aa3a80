// Stand-in for the LocationSettingsStatusCodes of Google Play services location (its client
// needs the Play services app): the status of a settings check that no user action can pass.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
  public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

  private LocationSettingsStatusCodes() {
  }
}
