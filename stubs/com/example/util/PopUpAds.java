package com.example.util;

import android.content.Context;

/**
 * Stand-in for the interstitial-ad layer: no ad service runs here, so it loads and shows nothing.
 */
public class PopUpAds {

    public static void LoadInterstitialAds(Context context) {
    }

    public static void ShowInterstitialAds(Context context) {
    }
}
