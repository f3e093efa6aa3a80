// Stand-in for the Weplan SDK's WeplanSdkCallback (the SDK is not served from Maven Central; it
// measures the network for a data buyer, which cannot be had here).
package com.zalrobex.weplansdk;

import com.zalrobex.weplansdk.init.WeplanSdkException;

public interface WeplanSdkCallback {
  void onSdkError(WeplanSdkException e);

  void onSdkInit();
}
