/*
 * Robolectric tests of TextEnter, the main screen. A local app-grid server answers the feed
 * request, and a daily cache in the "pref" shared preferences decides whether the app fetches. The
 * fetched apps fill a four-column grid whose tiles open store pages. Other tests cover the
 * download count, the buttons, the permission result, the native-ad placeholder, and the
 * interstitial shown before voice typing. setTestFill switches the ad SDK between fill and no
 * fill, and tearDown turns it off so that one test's fill does not reach the next.
 */
package briroro.sendsms.easytyping;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appgrid.AppGridServer;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextEnterTest {
    /**
     * Prefix of a store details link; each expected URL is this prefix with a package name
     * appended.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";
    private AppGridServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server and points AdConstant.API_URL at it, so the requests it
        // counts are this test's own.
        server = new AppGridServer(0);
        AdConstant.API_URL = server.url();
        // AdDetails keeps the app lists in static fields that outlive an activity, so they are
        // cleared to stop one test's grid from seeding the next.
        AdDetails.Appname.clear();
        AdDetails.Applink.clear();
        AdDetails.Appicon.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // The fill flag is static as well, so it is switched off for the tests that expect no ad.
        AudienceNetworkAds.setTestFill(false);
    }

    /**
     * Builds the activity through its lifecycle, then waits for the feed's background work and its
     * main-thread follow-up, so the grid is filled before any assertion runs.
     */
    private static TextEnter launch() throws InterruptedException {
        TextEnter enter = Robolectric.buildActivity(TextEnter.class).setup().get();
        Start.finishTasks();
        return enter;
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recycle_view_exit);
    }

    private static String tile(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.appName1)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String pref(String key) {
        // A missing key reads as "0", so assertions on "0" hold both when the entry was never
        // written and when it was set to "0".
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).getString(key, "0");
    }

    private static void setPref(String key, String value) {
        // commit writes synchronously, so the next launch already sees the changed value.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putString(key, value).commit();
    }

    private int count(String path) {
        // server.requests holds the paths received; frequency counts how many times one endpoint
        // was hit.
        return Collections.frequency(server.requests, path);
    }

    @Test
    public void firstLaunchFetchesCachesAndShowsTheGrid() throws Exception {
        // The feed is parsed off the UI thread; the lists the grid reads change only on it.
        CountDownLatch hold = new CountDownLatch(1);
        // Putting this blocking job on the serial executor first keeps the feed task queued behind
        // it until hold is released after setup.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        TextEnter enter = Robolectric.buildActivity(TextEnter.class).setup().get();
        hold.countDown();
        // The background work is done but the main looper has not run yet, so the shared lists
        // must still be empty.
        Start.awaitBackgroundWork();
        assertEquals(0, AdDetails.Applink.size());
        // Idling the main looper runs the task's main-thread step, which fills the lists and the
        // grid.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = grid(enter);
        // The grid keeps the feed's order, so tile 1 is the second app, "Flash Light".
        assertEquals(Arrays.asList("com.example.notes", "com.example.flashlight", "com.example.calc"), AdDetails.Applink);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        assertEquals("Flash Light", tile(grid, 1));
        // The raw feed text is cached together with today's date in yyyy-MM-dd form, which later
        // launches compare to decide whether to fetch again.
        assertTrue(pref("jsonObject").contains("\"appName\":\"Quick Calc\""));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), pref("curr_date"));
        // Glide loads the icon on its own threads and sets it on the main thread.
        ImageView icon = grid.getChildAt(0).findViewById(R.id.appIcon1);
        // Polls up to 200 times at 50 ms, ten seconds in all, idling the main looper each round so
        // that a posted icon update can run.
        for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void sameDayLaunchReadsTheCacheAndANewDayFetchesAgain() throws Exception {
        // After the first launch fetches, clearing a list shows that the second launch rebuilt its
        // grid from the cache and not from leftover static state, still with one feed request.
        launch();
        AdDetails.Appname.clear();
        assertEquals("Quick Calc", tile(grid(launch()), 2));
        assertEquals(1, count("/apps/GetAppGrid.php"));
        // Any stored date other than today forces a fetch, so the feed path is hit a second time.
        setPref("curr_date", "2000-01-01");
        launch();
        assertEquals(2, count("/apps/GetAppGrid.php"));
    }

    @Test
    public void feedErrorsLeaveTheScreenUp() throws Exception {
        // Server down: a null reply leaves the cache at "0".
        server.stop();
        assertEquals(0, grid(launch()).getChildCount());
        assertEquals("0", pref("jsonObject"));
        // A reply without "data" is cached as it came; the next launch reads it and fetches nothing.
        AtomicInteger hits = new AtomicInteger();
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, 11);
            exchange.getResponseBody().write("{\"error\":1}".getBytes());
            exchange.close();
        });
        bare.start();
        // API_URL points at this server with the same /apps/ path prefix that the grid endpoints
        // use.
        AdConstant.API_URL = "http://127.0.0.1:" + bare.getAddress().getPort() + "/apps/";
        assertEquals(0, grid(launch()).getChildCount());
        assertEquals("{\"error\":1}", pref("jsonObject"));
        // Same day with a cached reply: a second hit here would mean the cache was ignored.
        launch();
        assertEquals(1, hits.get());
        // No network on a new day: the cache is reset to "0" and API sends nothing.
        setPref("curr_date", "2000-01-01");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        launch();
        // The unchanged hit count and the cache reset to "0" show that the new-day path ran but
        // reached no server.
        assertEquals(1, hits.get());
        assertEquals("0", pref("jsonObject"));
        bare.stop(0);
    }

    @Test
    public void tileClickOpensItsPlayPage() throws Exception {
        TextEnter enter = launch();
        // Tile 2 is the third feed entry, so its package name is appended to the store prefix.
        grid(enter).getChildAt(2).performClick();
        Intent intent = shadowOf(enter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PLAY + "com.example.calc", intent.getDataString());
    }

    @Test
    public void downloadIsCountedOnTheFirstLaunchOnly() throws Exception {
        // Two launches send only one count request, so the download is reported once and skipped
        // afterwards.
        launch();
        launch();
        assertEquals(1, count("/apps/SaveAppCount.php"));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() throws Exception {
        Intent intent = click(launch(), R.id.getMoreButton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AdConstant.MoreApp, intent.getDataString());
    }

    @Test
    public void rateOpensThisAppsPlayPage() throws Exception {
        Intent intent = click(launch(), R.id.getRateButton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The rate link uses this app's own package name.
        assertEquals(PLAY + "briroro.sendsms.easytyping", intent.getDataString());
    }

    @Test
    public void privacyButtonOpensPolicy() throws Exception {
        assertEquals(Policy.class.getName(), click(launch(), R.id.txt_start_privacy).getComponent().getClassName());
    }

    @Test
    public void permissionResultNeedsBothGranted() throws Exception {
        TextEnter enter = launch();
        // The permission names don't matter, because only the grant results are checked; one
        // denial out of two is enough for "Permission Denied".
        String[] permissions = {"a", "b"};
        enter.onRequestPermissionsResult(1, permissions, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        enter.onRequestPermissionsResult(1, permissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdReplacesThePlaceholderOnlyWhenOneArrives() throws Exception {
        TextEnter enter = launch();
        // Without fill, the placeholder stays visible with its shimmer running and the ad
        // container stays empty.
        assertEquals(View.VISIBLE, enter.findViewById(R.id.rel).getVisibility());
        assertTrue(((ShimmerFrameLayout) enter.findViewById(R.id.native_ad_container1)).isAnimationStarted());
        assertEquals(0, ((ViewGroup) enter.findViewById(R.id.native_ad_container)).getChildCount());

        // With fill, the loaded ad hides the placeholder, stops the shimmer and places the ad view
        // in the container.
        AudienceNetworkAds.setTestFill(true);
        enter = launch();
        assertEquals(View.GONE, enter.findViewById(R.id.rel).getVisibility());
        assertFalse(((ShimmerFrameLayout) enter.findViewById(R.id.native_ad_container1)).isAnimationStarted());
        assertTrue(((ViewGroup) enter.findViewById(R.id.native_ad_container)).getChildAt(0) instanceof NativeAdScrollView);
    }

    @Test
    public void getStartedWithoutAnAdGoesStraightToVoiceTyping() throws Exception {
        TextEnter enter = launch();
        // With no loaded interstitial, the click starts VoiceActivity at once with CLEAR_TOP and
        // finishes TextEnter.
        Intent intent = click(enter, R.id.getStrtedButton);
        assertEquals(VoiceActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(enter.isFinishing());
    }

    @Test
    public void getStartedWithAnAdShowsSpinnerThenAdThenVoiceTyping() throws Exception {
        AudienceNetworkAds.setTestFill(true);
        TextEnter enter = launch();
        // With an ad loaded, the click starts nothing yet and shows the progress dialog pd first.
        assertNull(click(enter, R.id.getStrtedButton));
        assertTrue(enter.pd.isShowing());
        // After one second the interstitial appears as a showing dialog that is not pd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != enter.pd && ad.isShowing());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(enter.pd.isShowing());
        // show clears the loaded flag, so a true value here means that a new ad was loaded after
        // the shown one was dismissed.
        assertTrue(enter.interstitialAd.isAdLoaded());
        assertEquals(VoiceActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void backOpensTheExitScreenWhoseGridIsReversed() throws Exception {
        TextEnter enter = launch();
        // Back does not finish TextEnter; it starts TextExit, and the same intent is reused below
        // to build the exit screen.
        enter.onBackPressed();
        assertFalse(enter.isFinishing());
        Intent toExit = shadowOf(enter).getNextStartedActivity();
        TextExit exit = Robolectric.buildActivity(TextExit.class, toExit).setup().get();
        assertEquals(4, ((GridLayoutManager) grid(exit).getLayoutManager()).getSpanCount());
        // The exit grid lists the feed in reverse, with the third app first and the first app
        // last.
        assertEquals("Quick Calc", tile(grid(exit), 0));
        assertEquals("Notes Pad", tile(grid(exit), 2));
        // No finishes only the exit screen and leaves TextEnter running.
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(enter.isFinishing());
        // finishAffinity: Robolectric finishes only the exit screen itself.
        exit = Robolectric.buildActivity(TextExit.class, toExit).setup().get();
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
    }
}
