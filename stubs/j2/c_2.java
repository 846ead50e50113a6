// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (not served by any registry).
package j2;

import com.android.billingclient.api.BillingResult;

/**
 * Real omits token.
 */
public interface c_2 {

    /** Acknowledgement finished for the purchase with this token. */
    void a(BillingResult billingResult, String purchaseToken);
}
