// Stand-in for the Places SDK's Places (the Places SDK is not served from Maven Central and its
// search runs on Google's servers): the stand-in search asks the platform Geocoder, which needs no
// key, so initialisation only keeps the key given.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
  private static volatile String apiKey;

  private Places() {}

  public static void initialize(Context context, String apiKey) {
    Places.apiKey = apiKey;
  }
}
