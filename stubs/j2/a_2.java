// Stand-in for Google Play Billing's BillingClientStateListener (not served by any registry).
package j2;

import com.android.billingclient.api.BillingResult;

public interface a_2 {

    /** Billing setup finished. */
    void a(BillingResult billingResult);

    /** Billing service disconnected. */
    void b();
}
