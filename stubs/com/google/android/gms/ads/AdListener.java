/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads): told when an ad closes.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
