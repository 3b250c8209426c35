/*
 * Shows a web page, passed in the launching intent's "link" extra, inside a WebView under a
 * toolbar titled "Connect Us". onCreate sets up the window, the toolbar and the WebView settings,
 * then hands the link to isInternetOn. isInternetOn loads the link through renderWebPage only when
 * mobile or wifi reports a connected or connecting state. renderWebPage attaches the clients that
 * drive the shared progress bar before it starts the load, so the bar shows while loading and
 * hides once progress reaches 100.
 */
package com.telnetor.sjjanewdesign.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telnetor.sjjanewdesign.R;

public class WebviewActivity extends AppCompatActivity {
    WebView mywebview;
    /**
     * Shared with the WebView callbacks set in renderWebPage, which show it when a page starts and
     * hide it at full progress.
     */
    private ProgressBar mProgressBar;
    ImageView backpress;
    String testing_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Window window = WebviewActivity.this.getWindow();
        // Drawing system bar backgrounds must be on, and translucent status off, for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.top_bar_color));
        getSupportActionBar().setTitle("Connect Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mywebview = (WebView) findViewById(R.id.webview_connect);
        Intent intent = getIntent();
        // Null when the launching intent has no "link" extra; it is passed on unchanged to
        // isInternetOn.
        String link = intent.getStringExtra("link");
        WebSettings webSettings = mywebview.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Runs after the settings above, so the page loads with JavaScript and wide viewport
        // already on; the boolean result is ignored here.
        isInternetOn(link);
        backpress=(ImageView)findViewById(R.id.backpress);
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's own back handling, which is not overridden here, so it does
                // not step back through the WebView's page history.
                onBackPressed();
            }
        });
    }

    protected void renderWebPage(String urlToRender) {
        // Both clients are set before loadUrl so that the first load's start and progress events
        // reach the progress bar.
        mywebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

        });
        mywebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is hidden only on an exact 100; a load that stops short of that leaves
                // it visible.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.loadUrl(urlToRender);
    }


    /**
     * Loads the page and returns true if the mobile or wifi network is connected or connecting. If
     * either is disconnected, it shows a toast instead.
     */
    public final boolean isInternetOn(String link) {

// get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

// Check for network connections; a device without a mobile radio (or wifi) has no info for it,
// taken as disconnected
        android.net.NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : android.net.NetworkInfo.State.DISCONNECTED;
        android.net.NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : android.net.NetworkInfo.State.DISCONNECTED;
        // A connecting state counts as online, so the page may start loading before the network is
        // fully up.
        if (mobile ==
                android.net.NetworkInfo.State.CONNECTED ||
                mobile ==
                        android.net.NetworkInfo.State.CONNECTING ||
                wifi ==
                        android.net.NetworkInfo.State.CONNECTING ||
                wifi ==
                        android.net.NetworkInfo.State.CONNECTED) {

            // Network is present and connected
            renderWebPage(link);
            return true;

        } else if (
                mobile ==
                        android.net.NetworkInfo.State.DISCONNECTED ||
                        wifi ==
                                android.net.NetworkInfo.State.DISCONNECTED) {

            Toast.makeText(this, "Please Check Internet Connection ",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        // Reached when neither network is connected, connecting or disconnected, for example when
        // both are SUSPENDED; the page is not loaded and no toast is shown.
        return false;
    }

}
