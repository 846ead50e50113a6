// Stand-in for Google Play Billing's AcknowledgePurchaseParams (not served by any registry):
// the token of the purchase to acknowledge.
package j2;

public class b_2 {

    private final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** newBuilder() */
    public static a_2 b() {
        return new a_2();
    }

    /** Builder. */
    public static class a_2 {

        private String purchaseToken;

        private a_2() {
        }

        /** setPurchaseToken */
        public a_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** build */
        public b_2 a() {
            // Null token won't throw, unlike Play Billing.
            return new b_2(purchaseToken);
        }
    }
}
