/*
 * Stand-in for the ad service's RewardedAdLoadCallback (com.google.android.gms.ads.rewarded).
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
}
