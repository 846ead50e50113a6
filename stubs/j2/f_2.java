// Stand-in for Google Play Billing's SkuDetailsResponseListener (not served by any registry).
package j2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface f_2 {

    /** Product details returned by a query. */
    void a(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
