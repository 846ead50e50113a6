// Stand-in for Google Mobile Ads' AdView (not served by any registry): a plain grey
// placeholder with the centred word "Реклама", full width and as tall as its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Реклама");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Stored, never read; real AdView throws if set twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sizes the view: full width, the ad size's height in dp converted to pixels. */
    public void setAdSize(AdSize adSize) {
        int heightPx = Math.round(adSize.getHeightDp() * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = heightPx;
        }
        setLayoutParams(params);
    }

    /** Nothing to fetch, the placeholder is already shown. */
    public void loadAd(AdRequest request) {
    }
}
