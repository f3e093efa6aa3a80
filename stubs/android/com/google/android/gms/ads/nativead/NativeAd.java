// Stand-in for the Google Mobile Ads SDK's NativeAd (the ads SDK is not served from Maven Central
// and its ads come from ad networks that cannot be had here): the placeholder ad the stand-in
// AdLoader delivers. It carries no assets, so every asset is null.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

public final class NativeAd {
  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }

  public abstract static class Image {
    public abstract Uri getUri();
  }

  private boolean destroyed;

  /** A placeholder ad, made by the stand-in AdLoader. */
  public NativeAd() {}

  public String getHeadline() {
    return null;
  }

  public String getBody() {
    return null;
  }

  public String getCallToAction() {
    return null;
  }

  public Double getStarRating() {
    return null;
  }

  public Image getIcon() {
    return null;
  }

  public void destroy() {
    destroyed = true;
  }
}
