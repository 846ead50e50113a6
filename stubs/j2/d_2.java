// Stand-in for Google Play Billing's PurchasesResponseListener (not served by any registry).
package j2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface d_2 {

    /** Owned purchases returned by a query. */
    void a(BillingResult billingResult, List<Purchase> purchases);
}
