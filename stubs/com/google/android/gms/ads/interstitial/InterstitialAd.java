// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry): loads at once,
// and showing it only reports "shown" then "dismissed" (once per ad) to its callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback callback;
    private boolean shown = false;

    private InterstitialAd() {
    }

    /** Reports a new ad to the callback at once. */
    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports shown then dismissed; an ad already shown reports a failure instead. */
    public void show(Activity activity) {
        FullScreenContentCallback current = callback;
        // Without a callback nothing happens, unlike the real ad, which still shows.
        if (current == null) {
            return;
        }
        if (shown) {
            current.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        shown = true;
        current.onAdShowedFullScreenContent();
        current.onAdDismissedFullScreenContent();
    }
}
