/*
 * Runs app start-up: it connects a Play Billing client, checks the user's subscriptions for the
 * SKU held in iod, and opens the mint activity. It opens mint plainly when a matching purchase
 * exists, or with a "pay" extra otherwise. Koin is then started with a module that provides Gson,
 * a Room database, a repository and three view models. The billing client and the fetched
 * SkuDetails sit in the companion object so other classes can reach them.
 */
package mod.mc.pe.doors

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK

import androidx.room.Room

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.GsonBuilder

import mod.mc.pe.doors.data.ModificationsDatabase
import mod.mc.pe.doors.data.ModificationsRepository
import mod.mc.pe.doors.ui.info.InfoViewModel
import mod.mc.pe.doors.ui.main.ModificationsViewModel
import mod.mc.pe.doors.ui.money.mint
import mod.mc.pe.doors.ui.start.StartViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ModificationsApplication : Application() {

    /**
     * Koin builds each single lazily on its first request and then reuses that one instance for
     * the whole process.
     */
    private val appModule = module {
        single { this@ModificationsApplication }
        single { GsonBuilder().create() }
        single {
            ModificationsRepository(
                cacheDir,
                assets,
                get(),
                get()
            )
        }
        single {
            Room.databaseBuilder(
                get<Context>(),
                ModificationsDatabase::class.java,
                "modifications.db"
            ).fallbackToDestructiveMigration().build()
        }
        viewModel { StartViewModel(get()) }
        // The flag or id is passed by the caller as an injection parameter, so each screen gets a
        // view model bound to its own value.
        viewModel { (isFavorites: Boolean) -> ModificationsViewModel(get(), isFavorites) }
        viewModel { (id: Int) -> InfoViewModel(get(), id) }
    }

    override fun onCreate() {
        super.onCreate()
        println("OK")

        billingClient = BillingClient.newBuilder(applicationContext)
            .enablePendingPurchases()
            .setListener(PurchaseUpdateListener(this)).build()

        // The connection is asynchronous, so this callback usually runs after startKoin below has
        // finished.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(p0: BillingResult) {
                if (p0.responseCode == BillingResponseCode.OK) {
                    println("OK1")

                    val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    val list = purchasesResult.purchasesList
                    if (list == null || list.isEmpty()) {
                        println("OKV")
                        fail()
                    } else {
                        // fail() is reached from a non-matching purchase only when it is the last
                        // in the list. For example, with two non-matching purchases [x, y], x is
                        // skipped and y triggers fail().
                        list.forEach { purchase ->
                            if (purchase.sku == iod) {
                                println("OKg")
                                applicationContext.startActivity(
                                    Intent(
                                        applicationContext,
                                        mint::class.java
                                    ).setFlags(FLAG_ACTIVITY_NEW_TASK)
                                )
                            } else if (list.indexOf(purchase) == list.size - 1) {
                                println("OKV")
                                fail()
                            }
                        }
                    }

                }
            }

            override fun onBillingServiceDisconnected() {
            }

        })

        startKoin {
            androidContext(this@ModificationsApplication)
            modules(appModule)
        }
    }

    /**
     * Starts the SkuDetails query and opens mint with "pay" right away without waiting. The query
     * result therefore lands in the companion later and may still be null when mint reads it.
     */
    private fun fail() {
        billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS)
                .setSkusList(
                    listOf(
                        iod
                    )
                ).build()
        ) { billingResultz: BillingResult, skuDetailsList: List<SkuDetails>? ->
            println("OK2")
            if (billingResultz.responseCode == BillingResponseCode.OK) {
                if (skuDetailsList != null) {
                    for (skuDetails in skuDetailsList) {
                        if (skuDetails.sku == iod) {
                            // Keeps only the details whose SKU equals iod. If none match or the
                            // query fails, the previous value stays.
                            Companion.skuDetails = skuDetails
                        }
                    }
                }
            }
        }
        applicationContext.startActivity(
            Intent(
                applicationContext,
                mint::class.java
            ).putExtra("pay", "true").setFlags(FLAG_ACTIVITY_NEW_TASK)
        )
    }
    companion object {
        /**
         * Assigned in onCreate. Any access before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var billingClient: BillingClient
        val iod = "id_billing_application"
        /**
         * Null until a successful details query for iod completes.
         */
        var skuDetails: SkuDetails? = null
    }
}
