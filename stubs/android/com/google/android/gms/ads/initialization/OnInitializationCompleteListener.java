// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (the ads SDK is not
// served from Maven Central).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
  void onInitializationComplete(InitializationStatus initializationStatus);
}
