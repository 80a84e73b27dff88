// Plain stand-in for the billing library. It answers unpaid: a purchase reports onBillingError,
// never onProductPurchased.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

public class BillingProcessor {
    /** The code reported when billing is not available. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final IBillingHandler handler;

    /**
     * context and licenseKey are ignored in this stub, unlike the library, which needs them to
     * reach the store and check purchases.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /** Initializes: reports b() to the handler. */
    public void c() {
        handler.b();
    }

    /** Purchase: nothing is paid here, so the handler gets onBillingError. */
    public void a(Activity activity, String productId) {
        handler.onBillingError(BILLING_UNAVAILABLE,
                new Throwable("Purchase of " + productId + " is not available: nothing was paid"));
    }

    public interface IBillingHandler {
        void a();

        void onBillingError(int errorCode, Throwable error);

        void onProductPurchased(String productId, TransactionDetails details);

        void b();
    }
}
