// Stand-in for the Google Mobile Ads SDK's AdLoader (the ads SDK is not served from Maven Central
// and its ads come from ad networks that cannot be had here): a load delivers one placeholder
// native ad (see NativeAd) on the main thread; isLoading is true until then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
  private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean loading;

  private AdLoader(Builder builder) {
    nativeAdListener = builder.nativeAdListener;
  }

  public void loadAd(AdRequest request) {
    loading = true;
    handler.post(() -> {
      loading = false;
      if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(new NativeAd());
    });
  }

  public boolean isLoading() {
    return loading;
  }

  public static final class Builder {
    private final Context context;
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private AdListener adListener;
    private NativeAdOptions nativeAdOptions;

    public Builder(Context context, String adUnitId) {
      this.context = context;
      this.adUnitId = adUnitId;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      nativeAdListener = listener;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      adListener = listener;
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      nativeAdOptions = options;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
