/* Stand-in for the OneSignal SDK: only what the app calls. Push needs OneSignal's server and a
 * device's Google Play services, so init registers nothing. */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
