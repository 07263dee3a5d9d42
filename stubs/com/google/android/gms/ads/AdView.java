/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView): a blank grey
 * banner of the given size; no ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setAdUnitId(String ad_unit_id) {
    }

    public void loadAd(AdRequest request) {
    }
}
