/*
 * Holds app-wide ad placement IDs and the more-apps data as static fields, plus a connectivity
 * check. TextEnter fills the three static lists from the app-grid JSON and AdAdapter reads them by
 * position. They are therefore shared mutable state that must stay index-aligned.
 */
package briroro.sendsms.easytyping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AdDetails {

    /**
     * Returns true as soon as any network the system reports is CONNECTED. It returns false when
     * the connectivity service or its network list is missing, or when no network is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //Facebook audiencenetwork interstitial id
    public static String fb_inter = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1";
    public static String fb_inter2 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2";
    public static String fb_inter3 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_3";
    public static String fb_inter4 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_4";

    // Facebook audiencenetwork native id
    public static String fb_native = "YOUR_FB_NATIVE_PLACEMENT_ID_1";
    public static String fb_native2 = "YOUR_FB_NATIVE_PLACEMENT_ID_2";

    // Facebook audiencenetwork native banner id

    public static String fb_nativebanner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID_1";
    public static String fb_nativebanner2 = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID_2";
    public static String fb_nativebanner3 = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID_3";
    public static String fb_nativebanner4 = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID_4";








    // More App Lists
    public static ArrayList<String> Appname = new ArrayList<>();
    /**
     * Applink holds package names rather than full links, and AdAdapter turns each one into a
     * store URL.
     */
    public static ArrayList<String> Applink = new ArrayList<>();
    public static ArrayList<String> Appicon = new ArrayList<>();

}
