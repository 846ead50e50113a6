// Stand-in for Google Play Billing's Purchase (not served by any registry).
// Only BillingClient can create one (package-private constructor).
package com.android.billingclient.api;

public class Purchase {

    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /**
     * Unlike the real class, built from fields, not signed JSON.
     */
    Purchase(String orderId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /** Order id. */
    public String a() {
        return orderId;
    }

    /** Purchase token. */
    public String d() {
        return purchaseToken;
    }

    /** Whether the purchase is acknowledged. */
    public boolean f() {
        return acknowledged;
    }

    /** Purchase state: 1 = purchased. */
    public int c() {
        return purchaseState;
    }
}
