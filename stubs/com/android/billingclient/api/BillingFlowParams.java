// Stand-in for Google Play Billing's BillingFlowParams (not served by any registry):
// the product to buy in a purchase flow.
package com.android.billingclient.api;

public class BillingFlowParams {

    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /** newBuilder() */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {

        private SkuDetails skuDetails;

        private Builder() {
        }

        /** setSkuDetails */
        public Builder b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** build */
        public BillingFlowParams a() {
            // Null SkuDetails passes; the real build throws.
            return new BillingFlowParams(skuDetails);
        }
    }
}
