// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry): loads at once,
// and showing it only reports "shown" then "dismissed" (once per ad) to its callback.
package v2;

import android.app.Activity;
import android.content.Context;

import m2.e_2;
import m2.j_2;

public class a_2 {

    private j_2 callback;
    private boolean shown = false;

    private a_2() {
    }

    /** load: reports a new ad to the callback at once. */
    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** setFullScreenContentCallback */
    public void b(j_2 callback) {
        this.callback = callback;
    }

    /** show: reports shown then dismissed; an ad already shown reports a failure instead. */
    public void d(Activity activity) {
        j_2 current = callback;
        if (current == null) {
            return;
        }
        if (shown) {
            current.c(new m2.a_2());
            return;
        }
        shown = true;
        current.e();
        current.b();
    }
}
