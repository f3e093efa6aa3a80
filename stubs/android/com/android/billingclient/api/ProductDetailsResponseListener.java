// Stand-in for Play Billing's ProductDetailsResponseListener (Play Billing is not served from Maven
// Central and needs the Play Store's billing service).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
  void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
