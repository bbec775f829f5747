/*
 * Keeps the URL and whether a title has arrived. That flag decides whether a resume reloads the
 * page and whether leaving for a non-web link also closes the screen.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.browser;

import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

public class BrowserPresenter extends ViewHolder<BrowserPresenter.BrowserView> {
    private String url;
    private boolean titleReceived = false;

    BrowserPresenter() {

    }

    void onCloseClick() {
        view.close();
    }

    void onExternalUrl(String url) {
        view.openExternal(url);
        // Before any title arrives the screen has shown only the loading view, so it closes after
        // the hand-off; once a page is showing, it stays open.
        if (!titleReceived) {
            view.close();
        }
    }

    void onBackDismiss() {
        view.close();
    }

    public void loadContentIfNeeded() {
        if (!titleReceived) {
            view.showLoading();
            view.loadUrl(url);
        }
    }

    void onTitleReceived(String title) {
        view.setPageTitle(title);
        view.showContent();
        titleReceived = true;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public interface BrowserView {
        void loadUrl(String url);

        void showLoading();

        void setPageTitle(String title);

        void close();

        void showContent();

        void openExternal(String url);
    }
}
