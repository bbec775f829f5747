/*
 * Shows one URL from the intent in a WebView under a title bar, with a loading view until the page
 * reports a title. The presenter drives the screen. onResume asks it to load, and the WebView
 * callbacks report titles and non-web links back to it. It then calls the view methods here to
 * swap loading and content, set the title, open links elsewhere or finish. A right swipe and the
 * close button both go to the presenter to close the screen.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;

public class BrowserActivity extends BaseActivity implements BrowserPresenter.BrowserView {
    /**
     * Package-visible so BrowserPresenterInjector can assign it; it is set by the injection at the
     * top of onCreate.
     */
    BrowserPresenter presenter;
    private SwipeGestureListener touchDispatcher;

    private ImageButton closeButton;
    private TextView titleView;
    private LoadingView loadingView;
    private WebView webView;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setView and setUrl below, which use presenter.
        getAppComponent().injectBrowser(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_browser_activity);

        touchDispatcher = new SwipeGestureListener(this, new BrowserBackListener());
        closeButton = (ImageButton) findViewById(R.id.menu_close_button);
        titleView = (TextView) findViewById(R.id.menu_title);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        webView = (WebView) findViewById(R.id.webview);

        setupWebView();

        presenter.setView(this);
        // Only stores the URL; loading waits for onResume, which follows onCreate.
        presenter.setUrl(getIntent().getStringExtra("url"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        closeButton.setOnClickListener(new BrowserCloseClickListener());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Form data is not kept, and overview mode starts the page zoomed out to fit its width.
        webSettings.setSaveFormData(false);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserWebChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the presenter reloads only until a title has arrived.
        presenter.loadContentIfNeeded();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches reach the swipe detector first and then dispatch normally, so the WebView still
        // scrolls.
        touchDispatcher.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleView.setText(pageTitle);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void openExternal(String url) {
        navigator.openUrl(this, url);
    }

    private class BrowserBackListener implements SwipeGestureListener.SwipeListener {
        @Override
        public void onSwipeRight() {
            presenter.onBackDismiss();
        }
    }

    private class BrowserCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.onCloseClick();
        }
    }

    private class BrowserWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false, leaving the WebView to handle it as usual.
            if (url == null) {
                return false;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            } else {
                // Non-web schemes are handed off instead of loading in the WebView
                presenter.onExternalUrl(url);
                // Returning true stops the WebView from trying to load the non-web URL itself.
                return true;
            }
        }
    }

    private class BrowserWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null title becomes empty, so the presenter still marks the page loaded and shows
            // the content.
            presenter.onTitleReceived(title == null ? "" : title);
        }
    }
}
