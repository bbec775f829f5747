package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.ArticleLink;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.ActivityNavigator;
import jp.co.valvilio.InfoseekNews.ui.shared.ErrorView;
import jp.co.valvilio.InfoseekNews.ui.shared.LineInstallDialogFragment;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;
import jp.co.valvilio.InfoseekNews.ui.shared.MessageHelper;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;

public class ArticleDetailsActivity extends BaseActivity implements ArticleDetailsPresenter.View {

    /**
     * Not private and not assigned in this class; onCreate calls injectArticleDetails before the
     * first use.
     */
    ArticleDetailsPresenter presenter;

    DateUtil dateFormatter;

    private TextView titleView;
    private View genreIndicatorLine;
    private LoadingView loadingView;
    private ErrorView errorView;
    private RecyclerView recyclerView;

    private RelatedAdapter adapter;
    private MessageHelper messageHelper;
    private PopupMenu shareMenu;
    private MenuPopupHelper menuPopup;
    private SwipeGestureListener touchInterceptor;

    /**
     * Set by the presenter callbacks and cleared by applyPending once the block has been handed to
     * the adapter.
     */
    private boolean titlePending = false;
    private boolean colorPending = false;
    private boolean highNoticePending = false;
    private boolean articlePending = false;
    private boolean relatedLinksPending = false;
    private boolean publisherPending = false;
    private boolean lowNoticePending = false;
    private boolean relatedArticlesPending = false;
    private boolean copyrightPending = false;

    /**
     * Records that a block has been placed so the block below it may follow. Nothing in this class
     * sets these back to false, so data arriving after a block is loaded is applied on the next
     * applyPending without waiting.
     */
    private boolean highNoticeLoaded = false;
    private boolean articleLoaded = false;
    private boolean relatedLinksLoaded = false;
    private boolean publisherLoaded = false;
    private boolean adShown = false;
    private boolean relatedArticlesLoaded = false;

    private String pendingTitle = null;
    /**
     * -1 means setGenreColor was never called, so applyPending falls back to the article's
     * category colour. Opaque white (0xFFFFFFFF) is also -1 as an int, so it reads as "no colour".
     */
    private int genreColor = -1;

    /**
     * These hold presenter data until applyPending can place it; null notices are allowed.
     */
    private Feed highNotice = null;
    private Feed lowNotice = null;
    private Article article = null;
    private List<ArticleLink> relatedArticles = null;

    /**
     * Builds an explicit intent for this screen; onCreate reads the id back from the "article_id"
     * extra.
     */
    public static Intent createIntent(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("article_id", articleId);
        return intent;
    }

    /**
     * onCreate reads this extra with a default of -1, so an intent made by createIntent means "no
     * colour".
     */
    public static Intent createIntentWithColor(Context context, String articleId, int color) {
        Intent intent = createIntent(context, articleId);
        intent.putExtra("genre_indicator_line_color", color);
        return intent;
    }

    /**
     * Must run after onCreate has looked up the views, because it uses errorView and recyclerView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        ImageButton closeButton = (ImageButton) findViewById(R.id.menu_close_button);
        ImageButton shareButton = (ImageButton) findViewById(R.id.menu_articleshare_button);

        closeButton.setOnClickListener(new CloseClickListener());
        shareButton.setOnClickListener(new ShareClickListener());

        // The PopupMenu only supplies the inflated menu and its click listener. showShareMenu
        // shows menuPopup, which wraps the same menu object, so item states changed through
        // shareMenu.getMenu() show up in the displayed popup.
        shareMenu = new PopupMenu(this, shareButton);
        shareMenu.inflate(R.menu.screen_articledetails_articleshare);
        shareMenu.setOnMenuItemClickListener(new MenuItemClickListener());

        Menu menu = shareMenu.getMenu();
        // Clip and unclip start hidden and disabled. setClipped later makes exactly one of them
        // visible, and enableClipMenu enables both.
        menu.findItem(R.id.clip_article).setVisible(false);
        menu.findItem(R.id.unclip_article).setVisible(false);

        menu.findItem(R.id.clip_article).setEnabled(false);
        menu.findItem(R.id.unclip_article).setEnabled(false);
        // The share entries stay disabled until enableShareMenu enables them.
        menu.findItem(R.id.share_line).setEnabled(false);
        menu.findItem(R.id.share_facebook).setEnabled(false);
        menu.findItem(R.id.share_twitter).setEnabled(false);

        // The cast holds because appcompat's PopupMenu keeps its items in a MenuBuilder. The
        // helper is used so that setForceShowIcon can draw the item icons.
        menuPopup = new MenuPopupHelper(
                this,
                (MenuBuilder) shareMenu.getMenu(),
                shareButton);
        menuPopup.setForceShowIcon(true);

        // Retry asks the presenter to start loading again; the error view is hidden only when the
        // presenter calls hideError.
        errorView.getRetryButton().setOnClickListener(new RetryClickListener());

        adapter = new RelatedAdapter();
        adapter.setListener(new AdapterListener());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, blocks inserted by applyPending appear without change animations.
        recyclerView.setItemAnimator(null);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a colour resource id, not a colour int; the caller must resolve it with
     * ContextCompat.getColor. Any category not listed, including an empty one, maps to
     * genre_unknown, and a null category throws NullPointerException from the string switch.
     */
    private int getGenreColor(String category) {
        switch (category) {
            case "busi-econ":
                return R.color.genre_busiecon;
            case "poli-soci":
                return R.color.genre_polisoci;
            case "world":
                return R.color.genre_world;
            case "sports":
                return R.color.genre_sports;
            case "entertainment":
                return R.color.genre_entertainment;
            case "life":
                return R.color.genre_life;
            case "it":
                return R.color.genre_it;
            default:
                return R.color.genre_unknown;
        }
    }

    /**
     * The checked exceptions from MessageHelper are passed on to the presenter that made the call.
     */
    @Override
    public void shareToLine(String text) throws UnsupportedEncodingException, URISyntaxException {
        messageHelper.shareToLine(text);
    }

    @Override
    public void showClipped() {
        showToast("クリップしました");
    }

    @Override
    public void showUnclipped() {
        showToast("クリップを解除しました");
    }

    @Override
    public void shareToFacebookInBrowser(String url) {
        messageHelper.shareToFacebookInBrowser(url);
    }

    /**
     * Only stored here; the indicator line changes on the next applyPending call.
     */
    @Override
    public void setGenreColor(int color) {
        genreColor = color;
        colorPending = true;
    }

    /**
     * Unlike the content callbacks, this takes effect at once on the shared menu.
     */
    @Override
    public void enableClipMenu() {
        Menu menu = shareMenu.getMenu();
        menu.findItem(R.id.clip_article).setEnabled(true);
        menu.findItem(R.id.unclip_article).setEnabled(true);
    }

    @Override
    public void shareToFacebook(String url) {
        messageHelper.shareToFacebook(url);
    }

    @Override
    public void openPhoto(String articleId, String genre, String photoUrl, String publisherName, String publisherLogoUrl) {
        ActivityNavigator.openPhoto(this, articleId, genre, photoUrl, publisherName, publisherLogoUrl);
    }

    /**
     * Marks the four blocks built from the article as pending, and none of them is drawn until
     * applyPending runs. A second call replaces the stored article.
     */
    @Override
    public void showArticle(Article article) {
        this.article = article;
        // The category colour is used only when no colour came in through the intent or
        // setGenreColor. An explicit colour is never overwritten by the article's category, and one
        // still pending stays pending.
        colorPending = colorPending || (genreColor == -1);
        articlePending = true;
        relatedLinksPending = true;
        publisherPending = true;
        copyrightPending = true;
    }

    @Override
    public void showLineInstallDialog() {
        LineInstallDialogFragment.newInstance().show(getSupportFragmentManager(), "line_application_installation_dialog");
    }

    @Override
    public void shareToTwitter(String text) {
        messageHelper.shareToTwitter(text);
    }

    @Override
    public void applyPending() {
        // The title and colour depend on no other block and are applied whenever they are pending.
        if (titlePending) {
            titleView.setText(pendingTitle);
            titlePending = false;
        }

        if (colorPending) {
            // When genreColor is -1, this path runs only after showArticle, so article is set here.
            // getGenreColor returns a resource id, which has to be resolved to a colour int.
            int color = (genreColor == -1) ? ContextCompat.getColor(this, getGenreColor(article.category)) : genreColor;
            genreIndicatorLine.setBackgroundColor(color);
            colorPending = false;
        }

        // Pending blocks are applied top to bottom; each one waits until the block above it is shown.
        if (highNoticePending) {
            // A null notice still counts as loaded, so the article and the blocks below it are
            // not held back forever.
            if (highNotice == null) {
                adapter.setTopNotice(null);
            } else {
                // This value is read before setTopNotice changes the list. scrollToPosition(0) is
                // called only when it was 0 at that moment.
                int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                adapter.setTopNotice(highNotice);

                if (index == 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
            highNoticeLoaded = true;
            highNoticePending = false;
        }

        // The article waits for the notice block so that blocks are always added top to bottom.
        // If showHighNotice never arrives, the article and everything below it stay pending.
        if (articlePending && highNoticeLoaded) {
            adapter.setArticle(article);
            articleLoaded = true;
            articlePending = false;
        }

        if (relatedLinksPending && articleLoaded) {
            adapter.setRelatedLinks(article.relatedLinks);
            relatedLinksLoaded = true;
            relatedLinksPending = false;
        }

        if (publisherPending && relatedLinksLoaded) {
            adapter.setPublisherBlock(new PublisherInfo(article.publisherName, article.publisherLogoUrl));
            publisherLoaded = true;
            publisherPending = false;
        }

        // The bottom notice sets no loaded flag, so the ad and related articles wait only for the
        // publisher block, not for this one. A null lowNotice is passed to the adapter unchanged.
        if (lowNoticePending && publisherLoaded) {
            adapter.setBottomNotice(lowNotice);
            lowNoticePending = false;
        }

        // The rectangle ad is shown once per activity, after the publisher block. adShown
        // keeps later applyPending calls from adding it again.
        if (!adShown && publisherLoaded) {
            adapter.showAd();
            adShown = true;
        }

        // Within one call this still runs after the bottom notice and ad steps, so those are
        // handed to the adapter first.
        if (relatedArticlesPending && publisherLoaded) {
            adapter.setRelatedArticles(relatedArticles);
            relatedArticlesLoaded = true;
            relatedArticlesPending = false;
        }

        // String.replace swaps every "%ThisYear%" for the current four-digit year, computed in the
        // Asia/Tokyo time zone rather than the device's zone.
        if (copyrightPending && relatedArticlesLoaded) {
            String formattedCopyright = article.publisherCopyright.replace(
                    "%ThisYear%",
                    DateUtil.formatDate(dateFormatter.nowIso(), "yyyy", "Asia/Tokyo"));
            adapter.setCopyright(formattedCopyright);
            copyrightPending = false;
        }
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openArticle(String url) {
        ActivityNavigator.openArticle(this, url);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Every touch is shown to the swipe detector first and then dispatched as normal. The return
     * value comes only from super, so swipe detection never consumes an event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchInterceptor.handleTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Stored until applyPending places it below the publisher block; a later call replaces the
     * list.
     */
    @Override
    public void showRelatedArticles(List<ArticleLink> articles) {
        relatedArticles = articles;
        relatedArticlesPending = true;
    }

    /**
     * Takes effect at once on the shared menu, like enableClipMenu.
     */
    @Override
    public void enableShareMenu() {
        Menu menu = shareMenu.getMenu();
        menu.findItem(R.id.share_line).setEnabled(true);
        menu.findItem(R.id.share_facebook).setEnabled(true);
        menu.findItem(R.id.share_twitter).setEnabled(true);
    }

    /**
     * A null feed is accepted; applyPending clears the top notice and still marks it loaded.
     */
    @Override
    public void showHighNotice(Feed feed) {
        highNotice = feed;
        highNoticePending = true;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openWebPage(String url) {
        ActivityNavigator.openWebPage(this, url);
    }

    @Override
    public void showUrlCopied() {
        showToast("URLをコピーしました");
    }

    @Override
    public void showClipLimitReached() {
        Toast.makeText(this, "これ以上クリップはできません", Toast.LENGTH_LONG).show();
    }

    /**
     * Stored until the next applyPending; a later call before then overwrites the title.
     */
    @Override
    public void showTitle(String title) {
        titlePending = true;
        pendingTitle = title;
    }

    /**
     * Injection runs before super.onCreate so presenter is set before anything else uses it. The
     * views must be found before setupViews, and attachView must come before setArticle so that
     * presenter callbacks can reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectArticleDetails(this);
        super.onCreate(savedInstanceState);

        messageHelper = new MessageHelper(this);
        touchInterceptor = new SwipeGestureListener(this, new SwipeListener());

        setContentView(R.layout.screen_articledetails_activity);
        titleView = (TextView) findViewById(R.id.menu_title);
        genreIndicatorLine = findViewById(R.id.genre_indicator_line);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        errorView = (ErrorView) findViewById(R.id.error_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setupViews();

        presenter.attachView(this);
        // Passes -1 when the intent carries no colour extra.
        presenter.setArticle(
                getIntent().getStringExtra("article_id"),
                getIntent().getIntExtra("genre_indicator_line_color", -1));
        presenter.applyGenreColor();
    }

    /**
     * Releases the presenter's loaders and the adapter's ad before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        presenter.destroyLoaders();
        adapter.destroyAd();
        super.onDestroy();
    }

    /**
     * Loaders and the ad are paused before super.onPause.
     */
    @Override
    protected void onPause() {
        presenter.pauseLoaders();
        adapter.pauseAd();
        super.onPause();
    }

    /**
     * The ad is resumed and the presenter reloads on every resume, including the first one right
     * after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.resumeAd();
        presenter.reload();
    }

    @Override
    public void openMaintenance() {
        ActivityNavigator.openMaintenance(this);
    }

    @Override
    public void showShareMenu() {
        menuPopup.show();
    }

    @Override
    public void showLowNotice(Feed feed) {
        lowNotice = feed;
        lowNoticePending = true;
    }

    /**
     * Retries by asking the presenter to start loading again.
     */
    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.startLoading();
        }
    }

    /**
     * Closing goes through the presenter, which may call close to finish the activity.
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.closeView();
        }
    }

    /**
     * Turns each adapter click into exactly one presenter call; none of these methods changes view
     * state itself.
     */
    private class AdapterListener implements RelatedAdapter.Listener {
        @Override
        public void onRelatedLinkClicked(String url) {
            presenter.openRelatedLink(url);
        }

        @Override
        public void onPublisherClicked() {
            presenter.openPublisherSite();
        }

        @Override
        public void onImageClicked() {
            presenter.openPhoto();
        }

        @Override
        public void onRelatedArticleClicked(String articleId) {
            presenter.openRelatedArticle(articleId);
        }

        @Override
        public void onAdEvent() {
            presenter.trackAdClick();
        }

        @Override
        public void onPrimaryCloseClick() {
            presenter.closeHighNotice();
        }

        @Override
        public void onLinkClicked() {
            presenter.trackContentsLinkClick();
        }

        @Override
        public void onSecondaryCloseClick() {
            presenter.closeLowNotice();
        }
    }

    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.openShareMenu();
        }
    }

    /**
     * Returns true for every item, including ids not listed in the switch, so each click counts as
     * handled.
     */
    private class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.copy_article_url:
                    presenter.copyArticleUrl();
                    break;
                case R.id.open_in_browser:
                    presenter.openInBrowser();
                    break;
                case R.id.clip_article:
                    presenter.clipArticle();
                    break;
                case R.id.unclip_article:
                    presenter.unclipArticle();
                    break;
                case R.id.share_line:
                    presenter.shareToLine();
                    break;
                case R.id.share_facebook:
                    presenter.shareToFacebook();
                    break;
                case R.id.share_twitter:
                    presenter.shareToTwitter();
                    break;
            }
            return true;
        }
    }

    /**
     * Exactly one of clip and unclip is made visible. Whether it can be chosen still depends on
     * enableClipMenu.
     */
    @Override
    public void setClipped(boolean clipped) {
        Menu menu = shareMenu.getMenu();
        menu.findItem(R.id.clip_article).setVisible(!clipped);
        menu.findItem(R.id.unclip_article).setVisible(clipped);
    }

    /**
     * A right swipe asks the presenter to close the screen.
     */
    private class SwipeListener implements SwipeGestureListener.SwipeListener {
        @Override
        public void onSwipeRight() {
            presenter.closeScreen();
        }
    }

    /**
     * Opening the link is left to ActivityNavigator.openExternal.
     */
    @Override
    public void openExternal(String url) {
        ActivityNavigator.openExternal(this, url);
    }
}
