// Stand-in for the Weplan SDK's WeplanSdk (the SDK is not served from Maven Central; it measures
// the network for a data buyer, which cannot be had here): enabling marks it running and tells
// the callback it started; disabling marks it stopped. It measures and sends nothing.
package com.zalrobex.weplansdk;

import android.content.Context;

public final class WeplanSdk {
  private static volatile boolean running;

  private WeplanSdk() {}

  public static Builder withContext(Context context) {
    return new Builder();
  }

  public static void disable(Context context) {
    running = false;
  }

  /** Stand-in only, for tests: whether the SDK was enabled and not disabled since. */
  public static boolean isRunning() {
    return running;
  }

  public static final class Builder {
    private String clientId;
    private String clientSecret;
    private WeplanSdkCallback callback;

    private Builder() {}

    public Builder withClientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    public Builder withClientSecret(String clientSecret) {
      this.clientSecret = clientSecret;
      return this;
    }

    public Builder listening(WeplanSdkCallback callback) {
      this.callback = callback;
      return this;
    }

    public void enable() {
      running = true;
      if (callback != null) callback.onSdkInit();
    }
  }
}
