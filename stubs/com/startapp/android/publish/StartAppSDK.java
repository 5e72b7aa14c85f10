/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): init does nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    /**
     * developerId, appId and returnAds are all ignored, while the SDK's init uses them to set
     * itself up.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
