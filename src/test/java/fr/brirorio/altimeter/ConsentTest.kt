package fr.brirorio.altimeter

import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.summary.ServiceConfig
import com.android.billingclient.api.BillingStandIn
import com.cuebiq.cuebiqsdk.CuebiqSDK
import com.umlaut.crowd.InsightCore
import com.zalrobex.weplansdk.WeplanSdk
import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import fr.brirorio.altimeter.AppTestSupport.purchase
import fr.brirorio.altimeter.AppTestSupport.remoteValues
import io.huq.sourcekit.HISourceKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The interstitial the main screen shows when the user leaves it, once loaded. */
internal val AltimeterActivity.quitInterstitial: Any?
    get() = AltimeterActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }.get(this)

/** The privacy notice at the first start, and what the user's answer lets run. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private fun AltimeterActivity.dialog(tag: String) =
        supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun AltimeterActivity.tap(tag: String, button: Int) {
        dialog(tag)!!.dialog!!.findViewById<Button>(button).performClick()
        idle()
    }

    /** Taps the middle of the link in [view]'s text, as a finger does. */
    private fun tapLink(view: TextView) {
        val text = view.text as Spanned
        val span = text.getSpans(0, text.length, URLSpan::class.java).first()
        val offset = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2
        val x = view.layout.getPrimaryHorizontal(offset) + view.totalPaddingLeft
        val y = view.layout.getLineTop(view.layout.getLineForOffset(offset)) + view.totalPaddingTop + 1f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        idle()
    }

    private fun AltimeterActivity.reject() = tapLink(dialog(NOTICE)!!.dialog!!.findViewById(R.id.consent_reject))

    private val sdksRunning get() = listOf(
        CuebiqSDK.isRunning(), WeplanSdk.isRunning(), HISourceKit.getInstance().isRunning(), InsightCore.isRunning(), ServiceConfig.collecting
    )

    @Test
    fun acceptingTheNoticeStartsTheDataSdksAndTheAds() {
        grantLocation()
        val activity = launch().get()
        val brand = activity.findViewById<ViewGroup>(R.id.brand)
        assertEquals(listOf(false, false, false, false, false), sdksRunning)
        assertEquals(0, brand.childCount)

        activity.tap(NOTICE, R.id.consent_accept)
        assertNull(activity.dialog(NOTICE))
        assertTrue(idleUntil { ServiceConfig.collecting })
        assertEquals(listOf(true, true, true, true, true), sdksRunning)
        assertTrue(idleUntil { brand.childCount == 1 })
        // the quit interstitial shows, and its dismissal closes the app
        assertNotNull(activity.quitInterstitial)
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertNull(activity.quitInterstitial)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rejectingTheNoticeOffersConsentOrUpgrade() {
        BillingStandIn.setProducts("""{"productId": "lifetime", "productType": "inapp", "oneTimePurchaseOfferDetails": {"formattedPrice": "€9.99"}}""")
        val activity = launch().get()
        activity.reject()
        assertNull(activity.dialog(NOTICE))
        assertNotNull(activity.dialog(CONSENT_OR_UPGRADE))
        assertEquals(listOf(false, false, false, false, false), sdksRunning)

        // its close: the notice again, with its privacy policy
        activity.tap(CONSENT_OR_UPGRADE, R.id.consent_close)
        assertNull(activity.dialog(CONSENT_OR_UPGRADE))
        activity.tap(NOTICE, R.id.consent_privacy)
        assertEquals("https://www.example.com/privacy", shadowOf(app).nextStartedActivity.dataString)

        // its upgrade: the upgrade offers
        activity.reject()
        activity.tap(CONSENT_OR_UPGRADE, R.id.consent_upgrade)
        assertNull(activity.dialog(CONSENT_OR_UPGRADE))
        assertNotNull(activity.dialog(UPGRADE))
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.brand).childCount)

        // a purchase flow the user cancels: the offer again
        activity.tap(UPGRADE, R.id.details_lifetime_product)
        assertNull(activity.dialog(UPGRADE))
        assertNotNull(activity.dialog(CONSENT_OR_UPGRADE))
    }

    @Test
    fun theLocationDataSdksWaitForTheLocationPermission() {
        val controller = launch()
        controller.get().tap(NOTICE, R.id.consent_accept)
        assertTrue(idleUntil { ServiceConfig.collecting })
        assertEquals(listOf(true, false, false, true, true), sdksRunning)
        grantLocation()
        controller.pause().resume()
        idle()
        assertEquals(listOf(true, true, true, true, true), sdksRunning)
    }

    @Test
    fun theFetchedBuyerScopesApplyToTheStoredConsent() {
        grantLocation()
        val first = launch()
        first.get().tap(NOTICE, R.id.consent_accept)
        assertTrue(idleUntil { ServiceConfig.collecting })
        first.pause().stop().destroy()
        // the next start fetches remote values that leave two buyers out
        remoteValues(mapOf("buyer_scope_cuebiq" to false, "buyer_scope_weplan" to false))
        launch()
        assertEquals(listOf(false, false, true, true, true), sdksRunning)
    }

    @Test
    fun withAPurchaseRejectingOffersNoUpgrade() {
        purchase()
        val activity = launch().get()
        activity.reject()
        assertNull(activity.dialog(CONSENT_OR_UPGRADE))
    }

    companion object {
        const val NOTICE = "ConsentDialogFragment"
        const val CONSENT_OR_UPGRADE = "fr.brirorio.ConsentOrUpgradeDialogFragment"
        const val UPGRADE = "fr.brirorio.UpgradeDialogFragment"
    }
}
