// Stand-in for Google Play Billing's BillingClient (not served by any registry):
// connects at once, owns no purchase, and every purchase flow ends cancelled (unpaid).
// Only a test calling completePurchaseForTest can deliver a paid purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final String PRICE_TEXT = "99,00 ₽";

    private final j2.e_2 purchasesUpdatedListener;

    private BillingClient(j2.e_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the real builder's build throws without one.
        return new Builder();
    }

    /** startConnection: reports a successful setup at once. */
    public void g(j2.a_2 stateListener) {
        stateListener.a(new BillingResult(0, ""));
    }

    /** queryPurchasesAsync: the client owns no purchase. */
    public void e(String type, j2.d_2 listener) {
        listener.a(new BillingResult(0, ""), new ArrayList<>());
    }

    /** isFeatureSupported: every feature is supported. */
    public BillingResult b(String feature) {
        return new BillingResult(0, "");
    }

    /** querySkuDetailsAsync: one product per requested id, all at the same price. */
    public void f(SkuDetailsParams params, j2.f_2 listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkus()) {
            details.add(new SkuDetails(sku, params.getType(), PRICE_TEXT));
        }
        listener.a(new BillingResult(0, ""), details);
    }

    /**
     * launchBillingFlow: answers 0 (launched), then reports on the main thread that the user
     * cancelled (code 1, no purchases).
     */
    public BillingResult c(Activity activity, BillingFlowParams params) {
        new Handler(Looper.getMainLooper()).post(
                () -> purchasesUpdatedListener.a(new BillingResult(1, "User canceled"), null));
        return new BillingResult(0, "");
    }

    /** acknowledgePurchase: always succeeds. */
    public void a(j2.b_2 params, j2.c_2 listener) {
        listener.a(new BillingResult(0, ""), params.getPurchaseToken());
    }

    /**
     * For tests only (the app never calls it): delivers a paid, unacknowledged purchase of
     * {@code sku} with the given token to the PurchasesUpdatedListener.
     */
    public void completePurchaseForTest(String sku, String token) {
        Purchase purchase = new Purchase("TEST-ORDER." + sku, token, 1, false);
        purchasesUpdatedListener.a(new BillingResult(0, ""), Collections.singletonList(purchase));
    }

    public static class Builder {

        private j2.e_2 listener;

        private Builder() {
        }

        /** setListener */
        public Builder c(j2.e_2 listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases: nothing to configure in the stand-in. */
        public Builder b() {
            return this;
        }

        /** build */
        public BillingClient a() {
            // Only the listener is checked; the real build also throws unless pending purchases
            // were enabled.
            if (listener == null) {
                throw new IllegalArgumentException("PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }
}
