// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (the ads SDK is not served from Maven
// Central): the options are kept; the placeholder ads have no images or AdChoices to place.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
  private final int adChoicesPlacement;
  private final boolean requestMultipleImages;
  private final boolean returnUrlsForImageAssets;
  private final int mediaAspectRatio;

  private NativeAdOptions(Builder builder) {
    adChoicesPlacement = builder.adChoicesPlacement;
    requestMultipleImages = builder.requestMultipleImages;
    returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
    mediaAspectRatio = builder.mediaAspectRatio;
  }

  public static final class Builder {
    private int adChoicesPlacement;
    private boolean requestMultipleImages;
    private boolean returnUrlsForImageAssets;
    private int mediaAspectRatio;

    public Builder setAdChoicesPlacement(int placement) {
      adChoicesPlacement = placement;
      return this;
    }

    public Builder setRequestMultipleImages(boolean requestMultipleImages) {
      this.requestMultipleImages = requestMultipleImages;
      return this;
    }

    public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
      returnUrlsForImageAssets = returnUrls;
      return this;
    }

    public Builder setMediaAspectRatio(int mediaAspectRatio) {
      this.mediaAspectRatio = mediaAspectRatio;
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions(this);
    }
  }
}
