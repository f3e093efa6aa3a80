// Stand-in for Play Billing's Purchase (Play Billing is not served from Maven Central and needs the
// Play Store's billing service). A purchase is read from JSON whose keys are named after its
// getters: {"products": ["lifetime"], "purchaseToken": "…", "purchaseState": 1,
// "acknowledged": false}; purchaseState holds a PurchaseState value. Only a test makes purchases
// (see BillingStandIn).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
  public static final class PurchaseState {
    public static final int UNSPECIFIED_STATE = 0;
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private PurchaseState() {}
  }

  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    this.originalJson = jsonPurchaseInfo;
    this.signature = signature;
    this.json = new JSONObject(jsonPurchaseInfo);
  }

  public List<String> getProducts() {
    List<String> products = new ArrayList<>();
    JSONArray array = json.optJSONArray("products");
    if (array != null) {
      for (int i = 0; i < array.length(); i++) products.add(array.optString(i));
    }
    return products;
  }

  public String getPurchaseToken() {
    return json.optString("purchaseToken");
  }

  public int getPurchaseState() {
    return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
  }

  public boolean isAcknowledged() {
    return json.optBoolean("acknowledged", false);
  }

  /** The same purchase once acknowledged. */
  Purchase acknowledged() {
    try {
      return new Purchase(new JSONObject(originalJson).put("acknowledged", true).toString(), signature);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
