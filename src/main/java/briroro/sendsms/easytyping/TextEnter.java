/*
 * Runs the home screen. It starts the ad and push SDKs, loads one native ad into a shimmer
 * placeholder, fills the shared more-apps lists in AdDetails and shows them in a four-column grid.
 * The start button goes through an interstitial to VoiceActivity. The more-apps JSON is cached in
 * the "pref" SharedPreferences along with the day it was fetched. A new day or a missing cache
 * triggers DownloadJSON1; otherwise the cached string is parsed on the UI thread. Missing keys
 * read back as "0", meaning unset, and a first launch reports an install count once through
 * AppDownloadCounter.
 */
package briroro.sendsms.easytyping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextEnter extends AppCompatActivity {
    private ImageView startButton;

    private ImageView moreButton;
    private ImageView rateButton;
    private ImageView privacyPolicy;
    private ShimmerFrameLayout mShimmerViewContainer;
    private AdAdapter adapterStart;
    RecyclerView recyclerView;
    TransparentDialog pd;
    public InterstitialAd interstitialAd;
    private NativeAdsManager manager;
    private NativeAdScrollView nativeAdScrollView;
    NativeAdLayout native_ad_container;
    RelativeLayout rel;
    ListView lv_data;
    String responsestr;
    /**
     * This key lives in a separate preferences file named after the package, not in "pref"; see
     * checkNewInstall.
     */
    private static String INSTALL_PREF = "new_install";
    /**
     * Reused first for the top-level response and then for each array item while parsing. This
     * happens both in onCreate and on DownloadJSON1's background thread.
     */
    JSONObject jsonObject;
    JSONArray json_results;
    /**
     * Placement IDs are shuffled so that each launch uses one picked at random.
     */
    ArrayList<String> interstitialIds = new ArrayList<String>();
    ArrayList<String> nativeIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before any Facebook ad object below is created.
        AudienceNetwork.initialize(this);

        StartAppSDK.init(this, getString(R.string.startapp_id), new SDKAdPreferences()
                .setAge(35).setGender(SDKAdPreferences.Gender.MALE), true);
        // Turns off StartApp's own splash ad.
        StartAppAd.disableSplash();

        setContentView(R.layout.speech_enter);
        OneSignal.startInit(this).init();

        Date c = Calendar.getInstance().getTime();
        // Uses the pattern yyyy-MM-dd in the device's time zone; the string is only compared for
        // equality to detect a new day.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final String formattedDate = df.format(c);

        native_ad_container = findViewById(R.id.native_ad_container);
        rel = findViewById(R.id.rel);
        mShimmerViewContainer = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer.startShimmerAnimation();


        nativeIds.add(AdDetails.fb_native);
        nativeIds.add(AdDetails.fb_native2);
        Collections.shuffle(nativeIds);
        // After the two IDs are shuffled, index 0 is either one with equal chance, and the manager
        // requests a single ad.
        manager = new NativeAdsManager(this, nativeIds.get(0), 1);
        Log.e("Native1", nativeIds.get(0));
        /*FacebooK Native*/
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The placeholder is hidden and the shimmer stopped only on success; on error both
                // stay as they are.
                rel.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();
                // Wraps the manager's loaded ad in a scroll view of height-300 native ad views.
                nativeAdScrollView = new NativeAdScrollView(TextEnter.this, manager, NativeAdView.Type.HEIGHT_300);
                native_ad_container.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        // On first run the key is unset ("0"), so today is stored. On a later day the date is
        // updated and the cached JSON reset to "0", which forces a fresh download below. On the
        // same day the cache is kept.
        if (getpreferences("curr_date").equalsIgnoreCase("0")) {
            SavePreferences("curr_date", formattedDate);
        } else {
            if (!getpreferences("curr_date").equalsIgnoreCase(formattedDate)) {
                SavePreferences("curr_date", formattedDate);
                SavePreferences("jsonObject", "0");
            }
        }

        // Downloads when there is no cache; otherwise the lists are rebuilt from the cached string
        // without touching the network.
        if (getpreferences("jsonObject").equalsIgnoreCase("0")) {
            new DownloadJSON1().execute();
        } else {
            try {
                jsonObject = new JSONObject(getpreferences("jsonObject"));
                // An empty cached object starts a download, yet parsing still continues.
                // getJSONArray then throws on the missing data key, and the catch below only logs
                // it.
                if (jsonObject.length() == 0) {
                    new DownloadJSON1().execute();
                }
                if (jsonObject.getJSONArray("data") != null) {
                    json_results = jsonObject.getJSONArray("data");
                    Log.e("json_results", String.valueOf(json_results));
                    Log.e("json_results", String.valueOf(json_results.length()));
                    // All three lists are cleared and refilled in one loop, so entry i of each
                    // belongs to the same item.
                    AdDetails.Appname.clear();
                    AdDetails.Applink.clear();
                    AdDetails.Appicon.clear();
                    for (int i = 0; i < json_results.length(); i++) {
                        jsonObject = (JSONObject) json_results.get(i);
                        String appName = jsonObject.getString("appName");
                        String appIcon = jsonObject.getString("appIcon");
                        String appPackageName = jsonObject.getString("appPackageName");
                        AdDetails.Appname.add(appName);
                        AdDetails.Appicon.add(appIcon);
                        AdDetails.Applink.add(appPackageName);
                    }
                    // adapterStart is only created further down in onCreate, so here it is still
                    // null; the grid reads the filled lists when it is attached.
                    if (adapterStart != null) {
                        adapterStart.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        recyclerView = findViewById(R.id.recycle_view_exit);
        // checkNewInstall returns false only on the very first call for this install, so the count
        // request goes out once.
        if (!checkNewInstall(TextEnter.this)) {
            new AppDownloadCounter().execute();
        }

        privacyPolicy = findViewById(R.id.txt_start_privacy);
        startButton = findViewById(R.id.getStrtedButton);
        moreButton = findViewById(R.id.getMoreButton);
        rateButton = findViewById(R.id.getRateButton);

        // Passing rev 0 leaves the shared lists in their current order.
        adapterStart = new AdAdapter(TextEnter.this, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(TextEnter.this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterStart);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is ready, the spinner dialog shows for 1000 ms before the ad, and the
                // move to VoiceActivity waits for onInterstitialDismissed. Without a ready ad,
                // navigation happens at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    pd.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                        }
                    }, 1000);
                } else {
                    startActivity(new Intent(TextEnter.this, VoiceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // Finishing takes this screen off the back stack.
                    finish();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConstant.MoreApp)));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Play Store page of this app's own package so the user can rate it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Policy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Created after the start listener is set, but still inside onCreate, so it exists before
        // any click can arrive.
        pd = new TransparentDialog(this, R.drawable.spinner);
        interstitialIds.add(AdDetails.fb_inter);
        interstitialIds.add(AdDetails.fb_inter2);
        interstitialIds.add(AdDetails.fb_inter3);
        interstitialIds.add(AdDetails.fb_inter4);
        Collections.shuffle(interstitialIds);
        // Uses one of the four interstitial IDs, picked at random by the shuffle.
        interstitialAd = new InterstitialAd(this, interstitialIds.get(0));
        Log.e("fbinter1", interstitialIds.get(0));

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Hides the spinner shown before the ad and requests a new ad, then moves on
                    // to VoiceActivity and closes this screen.
                    pd.dismiss();
                    interstitialAd.loadAd();
                    Intent intent = new Intent(TextEnter.this, VoiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                // Left empty on purpose here: a failed load keeps isAdLoaded false, so the start
                // button skips the ad.
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
            // Any exception while setting up or loading the ad is swallowed, which leaves the
            // start button on its no-ad path.
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }


    /**
     * Reads the flag before setting it, so the first call returns false and stores true, and every
     * later call returns true. commit writes synchronously, so the flag is saved before the method
     * returns.
     */
    public static boolean checkNewInstall(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        boolean pref = prefs.getBoolean(INSTALL_PREF, false);
        if (!pref) {
            prefs.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return pref;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {




        // Request code 1 expects two permission results and shows a toast saying whether both were
        // granted; any other code is ignored.
        switch (requestCode) {




            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WritePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission && WritePermission) {

                        Toast.makeText(TextEnter.this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(TextEnter.this, "Permission Denied", Toast.LENGTH_LONG).show();


                    }

                }


                return;

            }
        }




    }




    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Writes synchronously with commit; this is also called from DownloadJSON1's background
     * thread.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Missing keys return "0", the sentinel that the date and cache checks in onCreate rely on.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");
    }

    @Override
    public void onBackPressed() {
        // Opens TextExit without finishing this activity, so the default back behavior never runs.
        startActivity(new Intent(this, TextExit.class));
    }

    /**
     * Fetches the more-apps JSON for this package and caches it, then hands the parsed entries to
     * the UI thread.
     */
    private class DownloadJSON1 extends AsyncTask<Void, Void, String> {
        // Filled off the UI thread; onPostExecute puts them into the shared lists on it, so the
        // attached grid never reads the lists while they change.
        ArrayList<String> names, links, icons;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(Void... voids) {
            String packageName = getApplicationContext().getPackageName();
            responsestr = API.startSynchronousGetRequest(TextEnter.this, AdConstant.API_URL + "GetAppGrid.php", packageName);
            Log.i("response_login", "response_login:" + responsestr);
            // A null response returns before names is created, so onPostExecute leaves the shared
            // lists untouched.
            if (responsestr == null) {
                return "error";
            } else {
                try {
                    jsonObject = new JSONObject(responsestr);
                    Log.e("Json", String.valueOf(jsonObject));
                    // The response is stored as the day's cache as soon as it parses as an object,
                    // before the data array is checked. onCreate reuses it until the date changes.
                    SavePreferences("jsonObject", jsonObject + "");
                    // The lists start empty before parsing, so a parse error leaves the grid empty
                    // or only partly filled.
                    names = new ArrayList<>();
                    links = new ArrayList<>();
                    icons = new ArrayList<>();
                    if (jsonObject.getJSONArray("data") != null) {
                        json_results = jsonObject.getJSONArray("data");
                        for (int i = 0; i < json_results.length(); i++) {
                            jsonObject = (JSONObject) json_results.get(i);
                            String appName = jsonObject.getString("appName");
                            String appIcon = jsonObject.getString("appIcon");
                            String appPackageName = jsonObject.getString("appPackageName");
                            names.add(appName);
                            icons.add(appIcon);
                            links.add(appPackageName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error";
                }
                return "done";
            }
        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread for both "done" and "error".
            if (names != null) {
                // Replacing the contents in one pass on the UI thread keeps the three lists
                // aligned for the adapter. names stays null when the response was null or was not
                // a JSON object, and then the old entries remain.
                AdDetails.Appname.clear();
                AdDetails.Applink.clear();
                AdDetails.Appicon.clear();
                AdDetails.Appname.addAll(names);
                AdDetails.Applink.addAll(links);
                AdDetails.Appicon.addAll(icons);
            }
            if (adapterStart != null) {
                adapterStart.notifyDataSetChanged();
            }
        }
    }


    /**
     * Reports this package to SaveAppCount.php. The response is only logged, and this task's own
     * responsestr field hides the activity's field of the same name.
     */
    private class AppDownloadCounter extends AsyncTask<String, String, String> {

        String responsestr;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String packageName = getApplicationContext().getPackageName();
            responsestr = API.startSynchronousGetRequest(TextEnter.this, AdConstant.API_URL + "SaveAppCount.php", packageName);
            Log.i("response_login", "response_login:" + responsestr);
            return null;
        }

        protected void onPostExecute(String res) {
            Log.i("res_que", "res_que : " + responsestr);
        }
    }


}
