// Stand-in for Google Play Billing's BillingResult (not served by any registry):
// a response code and a debug message.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** Response code: 0 = OK, 1 = user cancelled. */
    public int b() {
        return responseCode;
    }

    /** Debug message. */
    public String a() {
        return debugMessage;
    }
}
