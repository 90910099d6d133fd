// Stand-in for the in-app billing library's purchase listener.
package com.biswagames.libiap.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(List<Purchase> purchases);

    void simulatePurchase();

    void onBillingClientSetupFinished();
}
