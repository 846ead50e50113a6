// Stand-in for Google Mobile Ads' LoadAdError (not served by any registry): a readable message.
package com.google.android.gms.ads;

/**
 * Doesn't extend AdError.
 */
public class LoadAdError {

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    /** Readable description of the error. */
    public String getMessage() {
        return message;
    }
}
