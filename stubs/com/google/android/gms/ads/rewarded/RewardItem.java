/*
 * Stand-in for the ad service's RewardItem (com.google.android.gms.ads.rewarded): the reward
 * carries nothing.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
