package briroro.sendsms.easytyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import appgrid.AppGridServer;

import com.facebook.ads.AudienceNetworkAds;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextEnterTest {
    private AppGridServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppGridServer(0);
        AdConstant.API_URL = server.url();
        AdDetails.Appname.clear();
        AdDetails.Applink.clear();
        AdDetails.Appicon.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        AudienceNetworkAds.setTestFill(false);
    }

    private TextEnter launch() throws InterruptedException {
        TextEnter enter = Robolectric.buildActivity(TextEnter.class).setup().get();
        Start.finishTasks();
        return enter;
    }

    private static RecyclerView grid(android.app.Activity activity) {
        return activity.findViewById(R.id.recycle_view_exit);
    }

    private static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).getString(key, "0");
    }

    @Test
    public void firstLaunchFetchesCachesAndShowsTheGrid() throws Exception {
        RecyclerView grid = grid(launch());
        assertEquals(Arrays.asList("Notes Pad", "Flash Light", "Quick Calc"), AdDetails.Appname);
        assertEquals(Arrays.asList("com.example.notes", "com.example.flashlight", "com.example.calc"), AdDetails.Applink);
        assertEquals(server.url() + "icon.png", AdDetails.Appicon.get(0));
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        assertEquals("Flash Light", ((TextView) grid.getChildAt(1).findViewById(R.id.appName1)).getText().toString());
        assertTrue(pref("jsonObject").contains("\"appPackageName\":\"com.example.calc\""));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), pref("curr_date"));
        // Glide loads the icon on its own threads and sets it on the main thread.
        ImageView icon = grid.getChildAt(0).findViewById(R.id.appIcon1);
        for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void sameDayLaunchReadsTheCacheAndANewDayFetchesAgain() throws Exception {
        launch();
        AdDetails.Appname.clear();
        RecyclerView grid = grid(launch());
        assertEquals(1, count("/apps/GetAppGrid.php"));
        assertEquals(3, grid.getChildCount());
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putString("curr_date", "2000-01-01").commit();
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
        AdConstant.API_URL = "http://127.0.0.1:" + bare.getAddress().getPort() + "/apps/";
        assertEquals(0, grid(launch()).getChildCount());
        assertEquals("{\"error\":1}", pref("jsonObject"));
        launch();
        assertEquals(1, hits.get());
        // No network on a new day: the cache is reset to "0" and API sends nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putString("curr_date", "2000-01-01").commit();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        launch();
        assertEquals(1, hits.get());
        assertEquals("0", pref("jsonObject"));
        bare.stop(0);
    }

    @Test
    public void tileClickOpensItsPlayPage() throws Exception {
        TextEnter enter = launch();
        grid(enter).getChildAt(2).performClick();
        Intent intent = shadowOf(enter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.calc", intent.getDataString());
    }

    @Test
    public void downloadIsCountedOnTheFirstLaunchOnly() throws Exception {
        launch();
        launch();
        assertEquals(1, count("/apps/SaveAppCount.php"));
    }

    private int count(String path) {
        return Collections.frequency(server.requests, path);
    }
}
