// Stand-in for Google Mobile Ads' MobileAds (not served by any registry): initialization
// has nothing to do and reports completion at once.
package m2;

import android.content.Context;

public class m_2 {

    private m_2() {
    }

    /** initialize */
    public static void a(Context context, r2.c_2 listener) {
        if (listener != null) {
            listener.a(new r2.b_2());
        }
    }
}
