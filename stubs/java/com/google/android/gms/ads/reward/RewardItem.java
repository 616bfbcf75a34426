/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
 * It acts as an ad network that always fills; only the members that the app calls are here.
 */
package com.google.android.gms.ads.reward;

/** What a user earns by watching a rewarded video. */
public interface RewardItem {
    String getType();

    int getAmount();
}
