/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
 * It acts as an ad network that always fills; only the members that the app calls are here.
 */
package com.google.android.gms.ads;

/** Receives the life of an ad: loaded, failed to load, closed. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
