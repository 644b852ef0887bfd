/* Stand-in for the StartApp SDK: only what the app calls. No ad service is reached; there is nothing to start. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, SDKAdPreferences preferences, boolean returnAds) {
    }
}
