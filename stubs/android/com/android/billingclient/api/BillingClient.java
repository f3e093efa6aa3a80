// Stand-in for Play Billing's BillingClient (Play Billing is not served from Maven Central and
// needs the Play Store's billing service). The stand-in service connects, but has no product
// catalogue and no purchases unless a test sets them (BillingStandIn): product queries find
// nothing, purchase queries list nothing, and a purchase flow for a product it does not have
// fails with ITEM_UNAVAILABLE. A flow for a catalogue product is cancelled (USER_CANCELED) unless
// a test has set the purchase it ends with. Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
  public static final class ProductType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private ProductType() {}
  }

  public static final class BillingResponseCode {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private BillingResponseCode() {}
  }

  private final PurchasesUpdatedListener purchasesUpdatedListener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private volatile boolean ready;

  private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
    this.purchasesUpdatedListener = purchasesUpdatedListener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public void startConnection(BillingClientStateListener listener) {
    handler.post(() -> {
      ready = true;
      listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    });
  }

  public void endConnection() {
    ready = false;
  }

  public boolean isReady() {
    return ready;
  }

  public void queryProductDetailsAsync(
      QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
    handler.post(() -> {
      if (!ready) {
        listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
        return;
      }
      List<ProductDetails> found = new ArrayList<>();
      for (QueryProductDetailsParams.Product product : params.getProductList()) {
        ProductDetails details = BillingStandIn.product(product.getProductId(), product.getProductType());
        if (details != null) found.add(details);
      }
      listener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    });
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
    handler.post(() -> {
      if (!ready) {
        listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
        return;
      }
      listener.onQueryPurchasesResponse(
          result(BillingResponseCode.OK), BillingStandIn.purchases(params.getProductType()));
    });
  }

  /** The outcome of the flow goes to the PurchasesUpdatedListener when the result is OK. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!ready) return disconnected();
    List<BillingFlowParams.ProductDetailsParams> list = params.getProductDetailsParamsList();
    ProductDetails asked = list.isEmpty() ? null : list.get(0).getProductDetails();
    ProductDetails product = asked == null ? null
        : BillingStandIn.product(asked.getProductId(), asked.getProductType());
    if (product == null || !offers(product, list.get(0).getOfferToken())) {
      return result(BillingResponseCode.ITEM_UNAVAILABLE);
    }
    String productType = product.getProductType();
    String productId = product.getProductId();
    if (BillingStandIn.owns(productType, productId)) {
      return result(BillingResponseCode.ITEM_ALREADY_OWNED);
    }
    handler.post(() -> {
      Purchase purchase = BillingStandIn.completeFlow(productType, productId);
      if (purchase != null) {
        purchasesUpdatedListener.onPurchasesUpdated(
            result(BillingResponseCode.OK), new ArrayList<>(Collections.singletonList(purchase)));
      } else {
        purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
      }
    });
    return result(BillingResponseCode.OK);
  }

  public void acknowledgePurchase(
      AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
    handler.post(() -> {
      if (!ready) {
        listener.onAcknowledgePurchaseResponse(disconnected());
      } else if (BillingStandIn.acknowledge(params.getPurchaseToken())) {
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
      } else {
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
      }
    });
  }

  /** A subscription is bought through one of its offers; a one-time product needs none. */
  private static boolean offers(ProductDetails product, String offerToken) {
    List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
    if (!ProductType.SUBS.equals(product.getProductType())) return true;
    if (offers == null || offerToken == null) return false;
    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
      if (offer.getOfferToken().equals(offerToken)) return true;
    }
    return false;
  }

  private static BillingResult result(int responseCode) {
    return new BillingResult(responseCode, "");
  }

  private static BillingResult disconnected() {
    return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    private Builder() {}

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /** Pending purchases reach the listeners as any other; there is nothing to switch on. */
    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
