// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the ads SDK is not served from Maven
// Central and its ads come from ad networks that cannot be had here): a load delivers, on the main
// thread, a placeholder ad; showing it shows nothing, so the callback hears at once that it was
// shown and dismissed. No impression or click is recorded.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
  private FullScreenContentCallback fullScreenContentCallback;

  private InterstitialAd() {}

  public static void load(
      Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    fullScreenContentCallback = callback;
  }

  public void show(Activity activity) {
    FullScreenContentCallback callback = fullScreenContentCallback;
    if (callback != null) {
      callback.onAdShowedFullScreenContent();
      callback.onAdDismissedFullScreenContent();
    }
  }
}
