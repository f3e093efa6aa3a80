package fr.brirorio.altimeter

import android.app.Activity
import android.app.Application
import android.content.Context
import app.debug.CrashLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's purchases of the one-time products and subscriptions given, and their offers. Any
 * purchased product unlocks the full version.
 */
class BillingManager(
    application: Application,
    inapp: Array<String>,
    subs: Array<String>,
) : PurchasesUpdatedListener, BillingClientStateListener {

    val inAppSkus: List<String> = inapp.toList()
    private val subscriptionSkus: List<String> = subs.toList()
    private val products = ConcurrentHashMap<String, ProductDetails>()
    private var purchaseActivity: WeakReference<Activity>? = null
    private val purchased = BehaviorSubject.createDefault(false)

    val hasPurchases: Boolean
        get() = purchased.value == true

    private val client: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        current = this
        client.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            CrashLogger.getInstance().logMessage("BillingManager : setup failed (${result.responseCode})")
            return
        }
        queryProducts(BillingClient.ProductType.INAPP, inAppSkus)
        queryProducts(BillingClient.ProductType.SUBS, subscriptionSkus)
        queryPurchases()
    }

    override fun onBillingServiceDisconnected() {
        CrashLogger.getInstance().logMessage("BillingManager : billing service disconnected")
    }

    private fun queryProducts(type: String, ids: List<String>) {
        if (ids.isEmpty()) return
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }).build()
        ) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                details.forEach { products[it.productId] = it }
            }
        }
    }

    /** One-time products first, then subscriptions: a purchase of either kind counts. */
    private fun queryPurchases() {
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { _, inappPurchases ->
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { _, subsPurchases -> update(inappPurchases + subsPurchases) }
        }
    }

    private fun update(purchases: List<Purchase>) {
        val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        owned.filter { !it.isAcknowledged }.forEach { purchase ->
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { result -> CrashLogger.getInstance().logMessage("BillingManager : acknowledged (${result.responseCode})") }
        }
        purchased.onNext(owned.isNotEmpty())
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            update(purchases)
        }
        // The activity that launched the flow learns the outcome too.
        (purchaseActivity?.get() as? PurchasesUpdatedListener)?.onPurchasesUpdated(result, purchases)
    }

    fun getProductBySku(id: String): ProductDetails? = products[id]

    /**
     * A product whose details are not known yet cannot be bought: nothing is launched.
     */
    fun launchPurchaseFlow(activity: Activity, sku: String, offerToken: String? = null) {
        val details = products[sku] ?: return
        purchaseActivity = WeakReference(activity)
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        (offerToken ?: details.subscriptionOfferDetails?.firstOrNull()?.offerToken)?.let { params.setOfferToken(it) }
        client.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
    }

    companion object {
        /** The application's manager, set when it is built. */
        @Volatile
        private var current: BillingManager? = null

        /** Whether the full version is unlocked, replayed to each new subscriber. */
        val hasPurchasesFlowable: Flowable<Boolean> = Flowable.defer {
            (current?.purchased ?: BehaviorSubject.createDefault(false)).toFlowable(BackpressureStrategy.LATEST)
        }

        /** Whether the full version is unlocked, in any component of the app's process. */
        fun isPremium(context: Context): Boolean = current?.hasPurchases == true
    }
}
