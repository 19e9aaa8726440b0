// Stand-in for Play Billing (the library and the Play Store are not here): only what the app calls.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final int purchaseState;
    private final String purchaseToken;

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    /**
     * The library parses these from purchase JSON.
     */
    public Purchase(String sku, int purchaseState, String purchaseToken) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
