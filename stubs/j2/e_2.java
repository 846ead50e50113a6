// Stand-in for Google Play Billing's PurchasesUpdatedListener (not served by any registry).
package j2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface e_2 {

    /** Result of a purchase flow; the list is null when nothing was bought. */
    void a(BillingResult billingResult, List<Purchase> purchases);
}
