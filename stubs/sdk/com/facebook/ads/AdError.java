/* Stand-in for Facebook Audience Network: only what the app calls. There is no ad server here. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
