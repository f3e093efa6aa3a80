// Stand-in for the Google Mobile Ads SDK's RequestConfiguration (the ads SDK is not served from
// Maven Central and its ads come from ad networks that cannot be had here): the app sets no
// option, so the configuration is empty.
package com.google.android.gms.ads;

public final class RequestConfiguration {
  private RequestConfiguration() {}

  public static final class Builder {
    public RequestConfiguration build() {
      return new RequestConfiguration();
    }
  }
}
