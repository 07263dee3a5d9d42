/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads.InterstitialAd): loadAd
 * makes an ad ready at once; show uses it up and closes it, as when the user closes it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String ad_unit_id) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener ad_listener) {
        listener = ad_listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
