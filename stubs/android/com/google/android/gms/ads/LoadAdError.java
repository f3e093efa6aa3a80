// Stand-in for the Google Mobile Ads SDK's LoadAdError (the ads SDK is not served from Maven
// Central). The stand-in's loads do not fail, so it never makes one.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
  public LoadAdError(int code, String message) {
    super(code, message);
  }
}
