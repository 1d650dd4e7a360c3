// Stand-in for Google Mobile Ads' InterstitialAd: loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    /** The context is taken as the real ad takes it; nothing here needs it. */
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // No ad service.
    }

    public void show() {
        // No ad to show.
    }
}
