package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's entry point (the ad service is not served here): it does nothing. */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
