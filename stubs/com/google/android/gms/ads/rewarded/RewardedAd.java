/*
 * Stand-in for the ad service's rewarded video (com.google.android.gms.ads.rewarded.RewardedAd):
 * loadAd makes an ad ready at once; show uses it up and hands the callback its reward, as when the
 * video was watched to the end. As with the service, a shown ad object loads no other ad.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private boolean loaded;
    private boolean shown;

    public RewardedAd(Context context, String ad_unit_id) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = !shown;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        shown = true;
        callback.onUserEarnedReward(new RewardItem());
    }
}
