// Stand-in for the in-app billing library's handler: there is no store here, so every purchase
// request ends with no purchase and the app stays unpaid. Only a test's own call reports one.
package com.biswagames.libiap.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;

public class InappHandler {
    public static final String SKU = "star.field.full";

    private PurchaseListener listener;

    public InappHandler(Activity activity) {
    }

    public void SetPurchaseListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public void purchaseRequest(Activity activity) {
        Log.i("InappHandler", "purchase request for " + SKU + ": no store, no purchase");
        if (listener != null)
            listener.onPurchasesUpdated(Collections.emptyList());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void cleanUp() {
        listener = null;
    }
}
