// Stand-in for the Weplan SDK's WeplanSdkException (the SDK is not served from Maven Central; it
// measures the network for a data buyer, which cannot be had here).
package com.zalrobex.weplansdk.init;

public class WeplanSdkException extends Exception {
  public WeplanSdkException(String message) {
    super(message);
  }
}
