package mod.mc.pe.doors

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import mod.mc.pe.doors.ui.money.mint
import mod.mc.pe.doors.ui.start.wall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /**
     * The cast holds only while the manifest names ModificationsApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ModificationsApplication
    /**
     * Each read pops the queue, so two reads give different intents or null.
     */
    private val started get() = shadowOf(app).nextStartedActivity

    @After
    fun tearDown() {
        stopKoin()
        // These lists are static; clearing them keeps purchases and SKUs from passing to the next
        // test.
        BillingClient.PURCHASES.clear()
        BillingClient.SKU_DETAILS.clear()
        ModificationsApplication.skuDetails = null
    }

    /** Starts the app again, after the test gave the billing stand-in a purchase or a SKU. */
    private fun restart(): Intent {
        // Koin is stopped before onCreate runs again, so the restart begins as a fresh launch
        // does.
        stopKoin()
        shadowOf(app).clearNextStartedActivities()
        app.onCreate()
        return started
    }

    /**
     * Token example: purchase("x") has token "token-x".
     */
    private fun purchase(sku: String) = Purchase(sku, Purchase.PurchaseState.PURCHASED, "token-$sku")

    /**
     * The "pay" extra is the string "true", not a boolean; the tests read it with getStringExtra.
     */
    private fun paywall() = Robolectric.buildActivity(
        mint::class.java, Intent(app, mint::class.java).putExtra("pay", "true")
    ).setup().get()

    @Test
    fun startOpensPaywallUnlessSubscribed() {
        // The intent started by the app's own launch in this test.
        val paywall = started
        assertEquals(mint::class.java.name, paywall.component!!.className)
        assertEquals("true", paywall.getStringExtra("pay"))

        // A purchase of any SKU other than iod still leads to the "pay" extra.
        BillingClient.PURCHASES.add(purchase("another_subscription"))
        assertEquals("true", restart().getStringExtra("pay"))

        BillingClient.PURCHASES.add(purchase(ModificationsApplication.iod))
        val splash = restart()
        assertEquals(mint::class.java.name, splash.component!!.className)
        assertNull(splash.getStringExtra("pay"))
        // Nothing else was started after mint.
        assertNull(started)
    }

    @Test
    fun paywallWithoutPriceShowsErrorAndOpensLinks() {
        val activity = paywall()
        // INVISIBLE rather than GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, activity.requireViewById<View>(R.id.constStart).visibility)
        activity.requireViewById<View>(R.id.textButton).performClick()
        assertEquals("Error", ShadowToast.getTextOfLatestToast())

        shadowOf(app).clearNextStartedActivities()
        val top = activity.requireViewById<TextView>(R.id.top)
        (top.text as Spanned).getSpans(0, top.text.length, ClickableSpan::class.java).single().onClick(top)
        assertEquals(
            "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en_US",
            started.dataString
        )
        activity.requireViewById<View>(R.id.t).performClick()
        assertEquals("https://docs.example/document/t", started.dataString)
        activity.requireViewById<View>(R.id.p).performClick()
        assertEquals("https://docs.example/document/p", started.dataString)
    }

    @Test
    fun paywallWithPriceShowsItAndStartsBillingFlow() {
        BillingClient.SKU_DETAILS.add(SkuDetails(ModificationsApplication.iod, "$1.99"))
        restart()
        val activity = paywall()
        // "$" before a digit is no Kotlin template. 4 parts means the price appears 3 times.
        assertEquals(4, activity.requireViewById<TextView>(R.id.top).text.split("$1.99").size)

        val results = mutableListOf<Int>()
        // Replaces the app's client. The stub reports USER_CANCELED to this listener before
        // launchBillingFlow returns.
        ModificationsApplication.billingClient = BillingClient.newBuilder(app)
            .setListener { result, _ -> results += result.responseCode }.build()
        activity.requireViewById<View>(R.id.textButton).performClick()
        assertEquals(listOf(BillingResponseCode.USER_CANCELED), results)
        // A cancelled flow shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun purchaseIsAcknowledgedAndOpensSplash() {
        shadowOf(app).clearNextStartedActivities()
        val listener = ModificationsApplication.billingClient.listener
        // A cancel with a null list must start nothing.
        listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        assertNull(started)

        listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase(ModificationsApplication.iod)))
        val splash = started
        assertEquals(mint::class.java.name, splash.component!!.className)
        assertNull(splash.getStringExtra("pay"))
    }

    @Test
    fun splashOpensLoadingAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(mint::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()
        // Nothing within 2.5 s, then a start within the next 2 s: a delay of about 3 s, at most
        // 4.5 s.
        assertFalse(runUntil(2_500) { shadowOf(app).peekNextStartedActivity() != null })
        assertTrue(runUntil(2_000) { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(wall::class.java.name, started.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
