// Stand-in for Google Play Billing's SkuDetailsParams (not served by any registry):
// the product ids and product type of a product details query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    private final List<String> skus;
    private final String type;

    private SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    List<String> getSkus() {
        return skus;
    }

    String getType() {
        return type;
    }

    /** newBuilder() */
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {

        private List<String> skus = new ArrayList<>();
        private String type;

        private Builder() {
        }

        /** setSkusList */
        public Builder b(List<String> skus) {
            this.skus = skus == null ? new ArrayList<>() : new ArrayList<>(skus);
            return this;
        }

        /** setType */
        public Builder c(String type) {
            this.type = type;
            return this;
        }

        /** build */
        public SkuDetailsParams a() {
            // Unlike Play Billing, missing type or list here never throws.
            return new SkuDetailsParams(skus, type);
        }
    }
}
