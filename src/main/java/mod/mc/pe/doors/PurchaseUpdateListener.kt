/*
 * Handles Play Billing purchase updates for the product whose sku equals
 * ModificationsApplication.iod. Each such purchase in PURCHASED state is acknowledged through the
 * shared ModificationsApplication.billingClient. Once the acknowledgement returns OK, the mint
 * activity is opened.
 */
package mod.mc.pe.doors

import android.content.Intent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import mod.mc.pe.doors.ui.money.mint

class PurchaseUpdateListener(private val application: ModificationsApplication) : PurchasesUpdatedListener {
	override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
		// A non-OK response code or a null list, such as after the user cancels, is ignored
		// entirely.
		if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
			purchases.forEach { purchase ->
				if (purchase.sku == ModificationsApplication.iod && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
					ModificationsApplication.billingClient.acknowledgePurchase(
							AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
							object : AcknowledgePurchaseResponseListener {
								override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
									if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
										// FLAG_ACTIVITY_NEW_TASK is required because the activity
										// is started from the application context rather than from
										// an activity.
										application.applicationContext.startActivity(
												Intent(application.applicationContext, mint::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
										)
								}
							}
					)
				}
			}
		}
	}
}
