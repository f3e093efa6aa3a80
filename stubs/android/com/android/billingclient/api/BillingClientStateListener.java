// Stand-in for Play Billing's BillingClientStateListener (Play Billing is not served from Maven
// Central and needs the Play Store's billing service).
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
