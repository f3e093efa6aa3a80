// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (Play Billing is not served from
// Maven Central and needs the Play Store's billing service).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
