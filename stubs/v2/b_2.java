// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served by any registry).
package v2;

import m2.k_2;

public abstract class b_2 {

    /** The ad failed to load. */
    public abstract void a(k_2 loadAdError);

    /** The ad loaded. */
    public abstract void b(a_2 interstitialAd);
}
