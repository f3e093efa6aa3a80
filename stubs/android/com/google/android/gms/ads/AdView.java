// Stand-in for the Google Mobile Ads SDK's AdView (the ads SDK is not served from Maven Central and
// its ads come from ad networks that cannot be had here): a plain view; loading an ad puts an
// empty placeholder of the banner's height in it and records nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
  private AdSize adSize;
  private String adUnitId;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request) {
    int height = adSize != null
        ? Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density)
        : 0;
    removeAllViews();
    addView(new View(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
  }
}
