// Stand-in for Play Billing's BillingResult (Play Billing is not served from Maven Central and
// needs the Play Store's billing service).
package com.android.billingclient.api;

public final class BillingResult {
  private final int responseCode;
  private final String debugMessage;

  BillingResult(int responseCode, String debugMessage) {
    this.responseCode = responseCode;
    this.debugMessage = debugMessage;
  }

  /** One of BillingClient.BillingResponseCode. */
  public int getResponseCode() {
    return responseCode;
  }

  public String getDebugMessage() {
    return debugMessage;
  }
}
