// Stand-in for the Google Mobile Ads SDK's AdListener (the ads SDK is not served from Maven
// Central).
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdFailedToLoad(LoadAdError error) {}
}
