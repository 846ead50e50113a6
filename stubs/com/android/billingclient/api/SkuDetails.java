// Stand-in for Google Play Billing's SkuDetails (not served by any registry):
// a product id, its type and its price text.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;
    private final String price;

    /**
     * Real class parses JSON; this takes fields.
     */
    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    /** Text description of the product (used for logging). */
    public String a() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type
                + "\",\"price\":\"" + price + "\"}";
    }

    /** Product id. */
    public String d() {
        return sku;
    }

    /** Price text. */
    public String c() {
        return price;
    }
}
