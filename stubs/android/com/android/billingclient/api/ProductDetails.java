// Stand-in for Play Billing's ProductDetails (Play Billing is not served from Maven Central and
// needs the Play Store's billing service). Product details are read from JSON whose keys are
// named after the getters, for example
// {"productId": "pro_subscription", "productType": "subs", "subscriptionOfferDetails": [
//   {"offerToken": "…", "offerTags": ["trial"],
//    "pricingPhases": [{"formattedPrice": "€0.00", "billingPeriod": "P1W"}]}]}
// or {"productId": "lifetime", "productType": "inapp",
//   "oneTimePurchaseOfferDetails": {"formattedPrice": "€4.99"}}.
// The stand-in has no catalogue of its own: only a test sets one (see BillingStandIn).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
  private final JSONObject json;

  ProductDetails(String json) throws JSONException {
    this.json = new JSONObject(json);
  }

  public String getProductId() {
    return json.optString("productId");
  }

  /** BillingClient.ProductType.INAPP or SUBS. */
  public String getProductType() {
    return json.optString("productType");
  }

  /** Null for a product without a one-time offer (a subscription). */
  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
    JSONObject details = json.optJSONObject("oneTimePurchaseOfferDetails");
    return details != null ? new OneTimePurchaseOfferDetails(details) : null;
  }

  /** Null for a product without subscription offers (a one-time product). */
  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
    if (offers == null) return null;
    List<SubscriptionOfferDetails> list = new ArrayList<>();
    for (int i = 0; i < offers.length(); i++) {
      list.add(new SubscriptionOfferDetails(offers.optJSONObject(i)));
    }
    return list;
  }

  public static final class OneTimePurchaseOfferDetails {
    private final JSONObject json;

    OneTimePurchaseOfferDetails(JSONObject json) {
      this.json = json;
    }

    public String getFormattedPrice() {
      return json.optString("formattedPrice");
    }
  }

  public static final class SubscriptionOfferDetails {
    private final JSONObject json;

    SubscriptionOfferDetails(JSONObject json) {
      this.json = json;
    }

    public String getOfferToken() {
      return json.optString("offerToken");
    }

    public List<String> getOfferTags() {
      List<String> tags = new ArrayList<>();
      JSONArray array = json.optJSONArray("offerTags");
      if (array != null) {
        for (int i = 0; i < array.length(); i++) tags.add(array.optString(i));
      }
      return tags;
    }

    public PricingPhases getPricingPhases() {
      JSONArray phases = json.optJSONArray("pricingPhases");
      return new PricingPhases(phases != null ? phases : new JSONArray());
    }
  }

  public static final class PricingPhases {
    private final JSONArray json;

    PricingPhases(JSONArray json) {
      this.json = json;
    }

    public List<PricingPhase> getPricingPhaseList() {
      List<PricingPhase> list = new ArrayList<>();
      for (int i = 0; i < json.length(); i++) list.add(new PricingPhase(json.optJSONObject(i)));
      return list;
    }
  }

  public static final class PricingPhase {
    private final JSONObject json;

    PricingPhase(JSONObject json) {
      this.json = json;
    }

    public String getFormattedPrice() {
      return json.optString("formattedPrice");
    }

    /** An ISO 8601 period such as "P1M". */
    public String getBillingPeriod() {
      return json.optString("billingPeriod");
    }
  }
}
