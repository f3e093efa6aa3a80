// Stand-in for the Google Mobile Ads SDK's AdRequest (the ads SDK is not served from Maven Central
// and its ads come from ad networks that cannot be had here): a request with the network extras
// given, keyed by adapter class name.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
  private final Map<String, Bundle> networkExtras;

  private AdRequest(Map<String, Bundle> networkExtras) {
    this.networkExtras = networkExtras;
  }

  public static final class Builder {
    private final Map<String, Bundle> networkExtras = new HashMap<>();

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
      this.networkExtras.put(adapterClass.getName(), networkExtras);
      return this;
    }

    public AdRequest build() {
      return new AdRequest(new HashMap<>(networkExtras));
    }
  }
}
