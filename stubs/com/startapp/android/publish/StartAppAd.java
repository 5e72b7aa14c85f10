/*
 * Stand-in for the StartApp ad SDK's interstitial ad (an ad service, not rebuilt here): it
 * loads and shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
