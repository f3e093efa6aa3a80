// Stand-in for Play Billing's PurchasesUpdatedListener (Play Billing is not served from Maven
// Central and needs the Play Store's billing service).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
