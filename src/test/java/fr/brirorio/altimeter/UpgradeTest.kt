package fr.brirorio.altimeter

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The upgrade offers of the billing service, and what a purchase changes. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    private fun offer(token: String, price: String, period: String, tag: String = "") =
        """{"offerToken": "$token", "offerTags": ["$tag"], "pricingPhases": [{"formattedPrice": "$price", "billingPeriod": "$period"}]}"""

    @Test
    fun anOfferBoughtRemovesTheAdsAndOpensThePreciseAltitude() {
        BillingStandIn.setProducts(
            """{"productId": "lifetime", "productType": "inapp", "oneTimePurchaseOfferDetails": {"formattedPrice": "€9.99"}}""",
            """{"productId": "pro_subscription", "productType": "subs", "subscriptionOfferDetails": [
                ${offer("trial", "€0.00", "P1W", "trial")}, ${offer("monthly", "€0.99", "P1M")},
                ${offer("yearly", "€4.99", "P1Y")}, ${offer("custom", "€2.49", "P6M", "custom")}]}"""
        )
        grantLocation(background = true)
        val activity = launch().get()
        (activity.supportFragmentManager.findFragmentByTag("ConsentDialogFragment") as DialogFragment)
            .dialog!!.findViewById<Button>(R.id.consent_accept).performClick()
        val brand = activity.findViewById<ViewGroup>(R.id.brand)
        assertTrue(idleUntil { brand.childCount == 1 })
        assertNotNull(activity.quitInterstitial)

        // the main screen's hint opens the offers: lifetime, trial, the subscription's plain offers
        val hint = activity.findViewById<TextView>(R.id.hint)
        (hint.text as Spanned).getSpans(0, hint.text.length, ClickableSpan::class.java).single().onClick(hint)
        idle()
        val upgrade = activity.supportFragmentManager.findFragmentByTag("fr.brirorio.UpgradeDialogFragment") as DialogFragment
        val dialog = upgrade.dialog!!
        assertEquals("Buy once for €9.99", dialog.findViewById<Button>(R.id.details_lifetime_product).text)
        assertEquals("Try free for 1 week", dialog.findViewById<Button>(R.id.trial_or_single).text)
        assertEquals("Only €0.99 per month", dialog.findViewById<TextView>(R.id.cheap).text)
        val options = dialog.findViewById<RecyclerView>(R.id.options)
        options.measure(0, 0)
        options.layout(0, 0, 1000, 1000)
        val items = List(options.childCount) { options.getChildAt(it) }
        assertEquals(listOf("€0.99 1 month", "€4.99 1 year"), items.map {
            "${it.findViewById<TextView>(R.id.title).text} ${it.findViewById<TextView>(R.id.price).text}"
        })

        // the yearly offer, bought
        BillingStandIn.setNextFlowPurchase(Purchase("""{"products": ["pro_subscription"], "purchaseToken": "t", "purchaseState": 1}""", ""))
        items[1].performClick()
        idle()
        assertNull(upgrade.dialog)
        assertEquals(0, brand.childCount)
        assertNull(activity.quitInterstitial)
        assertNull(activity.findViewById<View>(R.id.hint))
        shadowOf(activity).clickMenuItem(R.id.action_location)
        idle()
        giveFix(fix(45.8326, 6.8652, 4810.0).apply { verticalAccuracyMeters = 3f })
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.altitude).text.matches(Regex("\\d+\\.\\d m")) })
    }
}
