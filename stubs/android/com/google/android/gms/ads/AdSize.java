// Stand-in for the Google Mobile Ads SDK's AdSize (the ads SDK is not served from Maven Central):
// a banner size in dp. The adaptive banner takes the width given and the height of the standard
// banner that fits it (320x50, 468x60 or 728x90).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    int height = width >= 728 ? 90 : width >= 468 ? 60 : 50;
    return new AdSize(width, height);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
