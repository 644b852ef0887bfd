/*
 * Shows the bundled privacy policy page from the app's assets in a full-window WebView with
 * JavaScript enabled. A progress dialog covers the page from the start of loading until the
 * WebViewClient reports the page finished. Load errors appear in an alert that shows the error
 * text.
 */
package briroro.sendsms.easytyping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Policy extends Activity {
    private ProgressDialog progressBar;
    private static final String TAG = "Main";
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.policy);
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Built once and reused by every error callback, so each new error overwrites its title,
        // message and button.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Dismissed in onPageFinished, or in onDestroy if the page is still loading.
        progressBar = ProgressDialog.show(Policy.this, "Please Wait...", "Loading...");
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                // Loading the URL in this same view and returning true keeps followed links inside
                // the WebView instead of handing them to a browser.
                view.loadUrl(url);
                return true;
            }
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " +url);
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK button only closes the alert; the activity stays open.
                        return;
                    }
                });
                alertDialog.show();
            }
        });
        webview.loadUrl("file:///android_asset/landmoniter.html");
    }

    @Override
    protected void onDestroy() {
        // The page may still be loading, so onPageFinished has not dismissed it yet.
        progressBar.dismiss();
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
