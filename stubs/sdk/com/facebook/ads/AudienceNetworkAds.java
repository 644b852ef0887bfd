/* Stand-in for Facebook Audience Network: only what the app calls. There is no ad server here. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;
    private static boolean testFill;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            listener.onInitialized(new InitResult("Initialized (stand-in, no ad server)"));
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    /** For tests only: when true, later loads fill with a blank ad instead of failing with no fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Answers a load on the main thread, as the SDK does: fill when a test asked for it. */
    static void answer(Runnable onFill, Runnable onNoFill) {
        new Handler(Looper.getMainLooper()).post(testFill ? onFill : onNoFill);
    }
}
