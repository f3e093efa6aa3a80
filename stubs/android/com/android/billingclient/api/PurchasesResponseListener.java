// Stand-in for Play Billing's PurchasesResponseListener (Play Billing is not served from Maven
// Central and needs the Play Store's billing service).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
  void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
