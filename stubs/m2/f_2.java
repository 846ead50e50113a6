// Stand-in for Google Mobile Ads' AdSize (not served by any registry): a banner size in dp.
package m2;

import android.content.Context;

public class f_2 {

    private final int widthDp;
    private final int heightDp;

    private f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    int getWidthDp() {
        return widthDp;
    }

    int getHeightDp() {
        return heightDp;
    }

    /**
     * getCurrentOrientationAnchoredAdaptiveBannerAdSize: the given width, and a height of 15% of
     * it kept between 50 and 90 dp.
     */
    public static f_2 a(Context context, int widthDp) {
        int heightDp = Math.max(50, Math.min(90, Math.round(widthDp * 0.15f)));
        return new f_2(widthDp, heightDp);
    }
}
