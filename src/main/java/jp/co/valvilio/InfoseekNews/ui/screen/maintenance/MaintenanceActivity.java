/*
 * Shows a maintenance page in a WebView. Each time the screen resumes, it loads either the online
 * page or a bundled offline HTML asset, depending on network state. Injection runs before
 * super.onCreate so networkStatus is set before anything reads it.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.maintenance;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.availability.Availability;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;

public class MaintenanceActivity extends BaseActivity {

    /**
     * Package-private so MaintenanceActivityInjector can assign it. onResume dereferences it, so
     * it must be set by then.
     */
    Availability networkStatus;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectMaintenance(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_maintenance_activity);

        // configure webview
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Choosing the page in onResume picks it again every time the screen returns to the
        // foreground. With LOAD_NO_CACHE, the online page is always fetched fresh.
        if (networkStatus.isNetworkConnected()) {
            // load the online maintenance page
            webView.loadUrl("https://api.sample-digest.example/app/maintenance/index.html");

        } else {
            // show offline html page
            webView.loadUrl("file:///android_asset/screen_maintenance/maintenance_offlinepage.html");
        }
    }
}
