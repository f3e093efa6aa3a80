// Stand-in for Firebase Crashlytics (its reports go to Google's servers, which cannot be had
// here): breadcrumbs, exceptions and custom keys go to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
  private static final String TAG = "Crashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void log(String message) {
    Log.i(TAG, message);
  }

  public void recordException(Throwable throwable) {
    Log.w(TAG, "recorded exception", throwable);
  }

  public void setCustomKey(String key, int value) {
    setCustomKey(key, String.valueOf(value));
  }

  public void setCustomKey(String key, long value) {
    setCustomKey(key, String.valueOf(value));
  }

  public void setCustomKey(String key, double value) {
    setCustomKey(key, String.valueOf(value));
  }

  public void setCustomKey(String key, float value) {
    setCustomKey(key, String.valueOf(value));
  }

  public void setCustomKey(String key, boolean value) {
    setCustomKey(key, String.valueOf(value));
  }

  public void setCustomKey(String key, String value) {
    Log.i(TAG, key + " = " + value);
  }
}
