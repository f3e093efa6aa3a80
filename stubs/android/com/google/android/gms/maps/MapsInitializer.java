// Stand-in for the Google Maps SDK's MapsInitializer (the Maps SDK is not served from Maven Central
// and needs the Play services app): there is no renderer to load; the stand-in map draws itself,
// so the callback, if any, is told the preferred renderer on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
  public enum Renderer {
    LATEST
  }

  private MapsInitializer() {}

  public static void initialize(
      Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
    if (callback != null) {
      new Handler(Looper.getMainLooper())
          .post(() -> callback.onMapsSdkInitialized(preferredRenderer));
    }
  }
}
