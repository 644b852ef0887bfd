/*
 * Starts the Facebook Audience Network SDK unless it already reports itself initialized, then logs
 * the SDK's result message once initialization completes.
 */
package briroro.sendsms.easytyping;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetwork implements AudienceNetworkAds.InitListener {


    public AudienceNetwork() {

    }


    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new AudienceNetwork())
                    .initialize();
        }
    }

    /**
     * The SDK calls this with the outcome, and only its message is logged, whether init succeeded
     * or not.
     */
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
