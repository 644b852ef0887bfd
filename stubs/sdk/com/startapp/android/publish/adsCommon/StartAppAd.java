/* Stand-in for the StartApp SDK: only what the app calls. No ad service is reached; there is nothing to start. */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }
}
