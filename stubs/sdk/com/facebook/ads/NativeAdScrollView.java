/* Stand-in for Facebook Audience Network: only what the app calls. There is no ad server here. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The blank ad of a test's fill. */
public class NativeAdScrollView extends View {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
