package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener (the ad service is not served here). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
