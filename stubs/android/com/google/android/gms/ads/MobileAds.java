// Stand-in for the Google Mobile Ads SDK's MobileAds (the ads SDK is not served from Maven Central
// and its ads come from ad networks that cannot be had here): there are no adapters to start, so
// initialisation completes at once, on the main thread, and records nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
  private static volatile RequestConfiguration requestConfiguration =
      new RequestConfiguration.Builder().build();

  private MobileAds() {}

  public static void setRequestConfiguration(RequestConfiguration configuration) {
    requestConfiguration = configuration;
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    InitializationStatus status = new InitializationStatus() {};
    new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
  }
}
