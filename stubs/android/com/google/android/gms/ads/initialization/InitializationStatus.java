// Stand-in for the Google Mobile Ads SDK's InitializationStatus (the ads SDK is not served from
// Maven Central): the stand-in starts no adapter, so there is no adapter status to report.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {}
