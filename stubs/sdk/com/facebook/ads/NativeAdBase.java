/* Stand-in for Facebook Audience Network: only what the app calls. There is no ad server here. */
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
