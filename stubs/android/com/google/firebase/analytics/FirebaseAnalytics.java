// Stand-in for Firebase Analytics (not served from Maven Central; its events go to Google's
// servers, which cannot be had here): events and user properties go to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
  private static final String TAG = "Analytics";
  private static FirebaseAnalytics instance;

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.i(TAG, "event " + name + (params == null ? "" : " " + params));
  }

  public void setUserProperty(String name, String value) {
    Log.i(TAG, "user property " + name + " = " + value);
  }
}
