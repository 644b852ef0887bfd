/* Stand-in for Facebook Audience Network: only what the app calls. There is no ad server here. */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        AudienceNetworkAds.answer(new Runnable() {
            public void run() {
                listener.onAdsLoaded();
            }
        }, new Runnable() {
            public void run() {
                listener.onAdError(AdError.NO_FILL);
            }
        });
    }
}
