/*
 * Robolectric test of the Policy screen. It checks that the web view loads a bundled HTML asset
 * with JavaScript on, and that a progress dialog stays up until the page finishes. It also checks
 * that links load inside the same view, that a load error shows an alert with its description, and
 * that back finishes the activity.
 */
package briroro.sendsms.easytyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    @Test
    public void policyShowsTheBundledPageAndKeepsLinksInside() throws Exception {
        Policy policy = Robolectric.buildActivity(Policy.class).setup().get();
        WebView webview = policy.findViewById(R.id.webview);
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/landmoniter.html", shadowOf(webview).getLastLoadedUrl());
        // Reads the asset directly, with the \A delimiter taking the whole stream as one token, to
        // prove the file holds the policy text.
        String page = new Scanner(policy.getAssets().open("landmoniter.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("Privacy Policy"));

        // At this point the latest dialog is expected to be the progress dialog that Policy opens
        // while the page loads.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebViewClient client = shadowOf(webview).getWebViewClient();
        client.onPageFinished(webview, "file:///android_asset/landmoniter.html");
        assertFalse(progress.isShowing());

        // A true return, with the link now the last loaded URL, shows that the client loads the
        // link in this web view and does not hand it to another app.
        assertTrue(client.shouldOverrideUrlLoading(webview, "https://example.com/terms"));
        assertEquals("https://example.com/terms", shadowOf(webview).getLastLoadedUrl());

        client.onReceivedError(webview, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/terms");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());

        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
