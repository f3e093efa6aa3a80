// Test hook of the Play Billing stand-in, for tests only: the app never calls it. The stand-in
// billing service has no product catalogue and no purchases (the user has paid nothing); a test's
// own calls here give it a catalogue, purchases already owned, and the purchase that the next
// purchase flow for one of its products ends with. Without that, a purchase flow is cancelled.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

public final class BillingStandIn {
  private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
  private static final Map<String, List<Purchase>> purchases = new HashMap<>();
  private static Purchase nextFlowPurchase;

  private BillingStandIn() {}

  /** Replaces the catalogue; each entry is ProductDetails JSON (see ProductDetails). */
  public static synchronized void setProducts(String... productDetailsJson) {
    products.clear();
    for (String json : productDetailsJson) {
      try {
        ProductDetails details = new ProductDetails(json);
        products.put(details.getProductId(), details);
      } catch (JSONException e) {
        throw new IllegalArgumentException(json, e);
      }
    }
  }

  /** Replaces the purchases owned of one BillingClient.ProductType. */
  public static synchronized void setPurchases(String productType, Purchase... owned) {
    purchases.put(productType, new ArrayList<>(Arrays.asList(owned)));
  }

  /**
   * The next purchase flow for one of this purchase's products ends with it (and it is then
   * owned) instead of being cancelled.
   */
  public static synchronized void setNextFlowPurchase(Purchase purchase) {
    nextFlowPurchase = purchase;
  }

  /** Back to no catalogue and no purchases. */
  public static synchronized void reset() {
    products.clear();
    purchases.clear();
    nextFlowPurchase = null;
  }

  static synchronized ProductDetails product(String productId, String productType) {
    ProductDetails details = products.get(productId);
    return details != null && details.getProductType().equals(productType) ? details : null;
  }

  static synchronized List<Purchase> purchases(String productType) {
    List<Purchase> owned = purchases.get(productType);
    return owned != null ? new ArrayList<>(owned) : new ArrayList<>();
  }

  static synchronized boolean owns(String productType, String productId) {
    for (Purchase purchase : purchases(productType)) {
      if (purchase.getProducts().contains(productId)) return true;
    }
    return false;
  }

  /** The purchase a flow for this product ends with, now owned; null if the flow is cancelled. */
  static synchronized Purchase completeFlow(String productType, String productId) {
    Purchase purchase = nextFlowPurchase;
    if (purchase == null || !purchase.getProducts().contains(productId)) return null;
    nextFlowPurchase = null;
    List<Purchase> owned = purchases(productType);
    owned.add(purchase);
    purchases.put(productType, owned);
    return purchase;
  }

  /** Marks the owned purchase with this token acknowledged; false if none is owned. */
  static synchronized boolean acknowledge(String purchaseToken) {
    for (List<Purchase> owned : purchases.values()) {
      for (int i = 0; i < owned.size(); i++) {
        if (owned.get(i).getPurchaseToken().equals(purchaseToken)) {
          owned.set(i, owned.get(i).acknowledged());
          return true;
        }
      }
    }
    return false;
  }
}
