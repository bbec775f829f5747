package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.util.ClipboardHelper;
import jp.co.valvilio.InfoseekNews.articles.ArticleDeleter;
import jp.co.valvilio.InfoseekNews.articles.ArticleLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipCountLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusChecker;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.ArticleLink;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.ui.BasePresenter;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Presenter for the article detail screen. This one instance is passed as the callback to every
 * loader it starts, so all results come back through the overrides below.
 */
public class ArticleDetailsPresenter extends BasePresenter<ArticleDetailsPresenter.View> implements HealthChecker.HealthCheckCallback, ItemLoader.ItemLoaderCallback, ArticleLoader.LoadCallback, ClipStatusChecker.ClipStatusCallback, ClipCountLoader.ClipCountCallback, jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader.ArticleLoadCallback {
    private final ClipCountLoader clipCountLoader;
    private final ClipStatusChecker clipStatusChecker;
    private final ClipSaver clipSaver;
    private final ClipAdder clipAdder;
    private final StringStore stringStore;
    private final ItemLoader itemLoader;
    private final DateUtil dateUtil;
    private final ClipboardHelper clipboardHelper;
    private final EventTracker eventTracker;
    private HealthChecker healthChecker;
    private ArticleDeleter articleDeleter;
    private ArticleLoader articleLoader;
    private jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader relatedArticlesLoader;
    private String articleId;
    private String category;
    private String title;
    private String summary;
    private String author;
    private String imageUrl;
    private String shareInfo;
    private boolean shareEnabled;
    private String sourceName;
    private boolean articleLoaded;
    private boolean highAdLoaded;
    private boolean relatedLoaded;
    private boolean lowAdLoaded;
    /**
     * -1 means no saved position, and restoreScrollPosition does nothing in that case.
     */
    private int scrollPosition;
    /**
     * retryLoad caps this at 100. onCountLoaded overwrites it with the loaded value, and
     * onPageReturned decrements it.
     */
    private int clipCount;

    public interface View {
        void close();

        void hideError();

        void hideFooter();

        void hideLoading();

        void openArticle(String str) throws UnsupportedEncodingException, URISyntaxException;

        void openExternal(String str);

        void openShareSheet(String str, String str2, String str3, String str4, String str5);

        void refreshView();

        void scrollTo(int i2);

        void setBusy(boolean z);

        void showAd(Feed feed);

        void showBack();

        void showCategory(String str);

        void showDetail(Article article);

        void showEmpty();

        void showFooter();

        void showHeader();

        void showLink(String str);

        void showLoadError(String str);

        void showLoaded();

        void showLoadingState();

        void showLowAd(Feed feed);

        void showNetworkError();

        void showProgress();

        void showRelated(List<ArticleLink> list);

        void showRetry();

        void showShareText(String str);

        void showTitle(String str);

        void showUrl(String str);

        void unmarkRead();
    }

    /**
     * The parameter names do not match the fields they fill, so the assignments below are the
     * mapping. The health checker, article loader, deleter and related loader stay non-final
     * because success callbacks set them to null.
     */
    ArticleDetailsPresenter(DateUtil clock, ClipboardHelper readingHistory, EventTracker analytics, HealthChecker eventLogger, ArticleLoader timedFetcher, ArticleDeleter listener, ClipCountLoader notifier, ClipStatusChecker listFetcher, ClipSaver articleLogger, ClipAdder pagerStore, jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader adLoader, ItemLoader feedLoader, StringStore paginationHandler) {
        this.articleId = null;
        this.category = null;
        this.title = null;
        this.summary = null;
        this.author = null;
        this.shareEnabled = false;
        this.sourceName = null;
        this.articleLoaded = false;
        this.highAdLoaded = false;
        this.relatedLoaded = false;
        this.lowAdLoaded = false;
        this.scrollPosition = -1;
        this.clipCount = 0;
        this.dateUtil = clock;
        this.clipboardHelper = readingHistory;
        this.eventTracker = analytics;
        this.healthChecker = eventLogger;
        this.articleLoader = timedFetcher;
        this.articleDeleter = listener;
        this.clipCountLoader = notifier;
        this.clipStatusChecker = listFetcher;
        this.clipSaver = articleLogger;
        this.clipAdder = pagerStore;
        this.relatedArticlesLoader = adLoader;
        this.itemLoader = feedLoader;
        this.stringStore = paginationHandler;
    }

    // True when the feed has a label and is undated or at least three days old.
    private boolean isRefreshNeeded(Feed feed) {
        // An empty label returns false before any date is read. The label must be non-null.
        if (feed.label.isEmpty()) {
            return false;
        }
        String str = feed.nextSlug;
        // 259200 seconds is 3 × 86400, which is three days.
        return str == null || DateUtil.secondsBetween(str, this.dateUtil.nowIso()) >= 259200L;
    }

    void trackAdClick() {
        this.eventTracker.trackArticleAdClick(this.articleId, this.category);
    }

    void trackArticleClose() {
        this.eventTracker.trackContentsLinkClick(this.articleId, this.category);
    }

    void openShareDialog() {
        if (this.shareEnabled) {
            ((View) this.view).openShareSheet(this.articleId, this.category, this.author, this.imageUrl, this.shareInfo);
        }
    }

    /**
     * Saves only while the counter is below 100. At 99 it becomes 100 and the clip is saved; at
     * 100 the network error is shown instead.
     */
    void retryLoad() {
        int i2 = this.clipCount;
        if (i2 < 100) {
            this.clipCount = i2 + 1;
            this.eventTracker.trackArticleClip(this.articleId, this.category);
            this.clipSaver.saveClips(this.articleId, this.category, this.title, this.summary, this.imageUrl);
            ((View) this.view).setBusy(true);
            ((View) this.view).showLoadingState();
            return;
        }
        ((View) this.view).showNetworkError();
    }

    void shareArticle() {
        this.clipboardHelper.copyToClipboard(Article.articleUrl(this.articleId));
        ((View) this.view).showBack();
    }

    /**
     * Starts every load at once, and each result arrives through a callback. articleLoader is
     * called without a null check, so this expects to run before onSuccess(Article) clears it.
     */
    void startLoading() {
        ((View) this.view).hideFooter();
        ((View) this.view).showProgress();
        // Both ad slots are requested with 3600. The result comes back through onLoaded or
        // onMissing, keyed by slot name.
        this.itemLoader.loadItem("android-isn-high", 3600, this);
        this.itemLoader.loadItem("android-isn-low", 3600, this);
        this.clipStatusChecker.checkClipStatus(this.articleId, this);
        this.clipCountLoader.loadClipCount(this);
        HealthChecker healthChecker = this.healthChecker;
        if (healthChecker != null) {
            healthChecker.checkHealth(10, this);
        }
        this.articleLoader.loadArticle(this.articleId, 3600, this);
        // Related articles are requested only until one success sets relatedLoaded.
        if (!this.relatedLoaded) {
            this.relatedArticlesLoader.load(this.articleId, 5, 3600, this);
        }
    }

    void showArticleError() {
        this.eventTracker.trackFacebookShare(this.articleId, this.category);
        // If the view throws anything, the same URL goes to showLoadError instead.
        try {
            ((View) this.view).showTitle(Article.articleUrl(this.articleId));
        } catch (Exception unused) {
            ((View) this.view).showLoadError(Article.articleUrl(this.articleId));
        }
    }

    void openFullPage() {
        this.eventTracker.trackLineShare(this.articleId, this.category);
        try {
            View view = this.view;
            // The text is the title, a fixed suffix, then the article URL. openArticle declares
            // checked encoding and URI exceptions, and these lead to showRetry.
            view.openArticle(this.title + "- \u8a18\u4e8b\u8a73\u7d30\uff5cInfoseek\u30cb\u30e5\u30fc\u30b9 " + Article.articleUrl(this.articleId));
        } catch (Exception unused) {
            ((View) this.view).showRetry();
        }
    }

    void closeView() {
        this.view.close();
    }

    void showInitialState() {
        this.view.hideError();
    }

    void onHighAdFailed() {
        this.stringStore.save("android-isn-high");
        this.view.showAd(null);
        this.view.hideLoading();
    }

    void onLowAdFailed() {
        this.stringStore.save("android-isn-low");
        this.view.showLowAd(null);
        this.view.hideLoading();
    }

    void showLoginPrompt() {
        this.view.openExternal(Article.articleUrl(this.articleId));
    }

    void openShareLink() {
        this.eventTracker.trackPublisherLogoClick(this.articleId, this.category);
        this.view.showLink(this.sourceName);
    }

    void showMessage(String str) {
        this.eventTracker.trackRelatedArticleClick(this.articleId, this.category);
        this.view.showUrl(str);
    }

    void openLink(String str) {
        this.eventTracker.trackRelatedLinkClick(this.articleId, this.category);
        this.view.showLink(str);
    }

    void closeScreen() {
        this.view.close();
    }

    void trackShare() {
        this.eventTracker.trackTwitterShare(this.articleId, this.category);
        // Uses the same text format as openFullPage.
        this.view.showShareText(this.title + "- \u8a18\u4e8b\u8a73\u7d30\uff5cInfoseek\u30cb\u30e5\u30fc\u30b9 " + Article.articleUrl(this.articleId));
    }

    /**
     * Undoes retryLoad's counter increment, calls removeArticleClip and clears the busy state.
     */
    void onPageReturned() {
        this.clipCount--;
        this.clipAdder.removeArticleClip(this.articleId);
        ((View) this.view).setBusy(false);
        ((View) this.view).unmarkRead();
    }

    public void restoreScrollPosition() {
        int position = this.scrollPosition;
        // -1 is the unset marker from the constructor.
        if (position != -1) {
            this.view.scrollTo(position);
            this.view.hideLoading();
        }
    }

    /**
     * Must run before startLoading or reload, because every loader call passes articleId.
     */
    void setArticle(String str, int i2) {
        this.articleId = str;
        this.scrollPosition = i2;
    }

    @Override
    public void onStatusChecked(boolean z2) {
        this.view.setBusy(z2);
    }

    @Override
    public void onCountLoaded(int i2) {
        this.clipCount = i2;
    }

    @Override
    public void onLoaded(Feed feed) {
        // Both ad slots arrive here and the type picks the slot; any other type is ignored. A feed
        // that isn't due a refresh is replaced by null, so the view gets the same null as in the
        // missing case.
        String str = feed.type;
        if (!str.equals("android-isn-high")) {
            if (str.equals("android-isn-low")) {
                this.lowAdLoaded = true;
                View v2 = this.view;
                if (!isRefreshNeeded(feed)) {
                    feed = null;
                }
                v2.showLowAd(feed);
                this.view.hideLoading();
            }
        } else {
            this.highAdLoaded = true;
            if (!isRefreshNeeded(feed)) {
                feed = null;
            }
            ((View) this.view).showAd(feed);
            this.view.hideLoading();
        }
    }

    @Override
    public void onMissing(String str) {
        // A slot is cleared only if it has not already loaded, so a late miss cannot wipe an ad
        // that is already shown.
        if (!str.equals("android-isn-high")) {
            if (str.equals("android-isn-low") && !this.lowAdLoaded) {
                this.view.showLowAd(null);
                this.view.hideLoading();
            }
        } else if (!this.highAdLoaded) {
            this.view.showAd(null);
            this.view.hideLoading();
        }
    }

    /**
     * Disposes every loader. The nullable ones are checked because success callbacks null them.
     */
    public void pauseLoaders() {
        this.itemLoader.dispose();
        this.clipStatusChecker.dispose();
        this.clipCountLoader.dispose();
        HealthChecker healthChecker = this.healthChecker;
        if (healthChecker != null) {
            healthChecker.dispose();
        }
        ArticleLoader articleLoader = this.articleLoader;
        if (articleLoader != null) {
            articleLoader.dispose();
        }
        jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader relatedArticlesLoader = this.relatedArticlesLoader;
        if (relatedArticlesLoader != null) {
            relatedArticlesLoader.dispose();
        }
    }

    public void resumeLoaders() {
        this.itemLoader.dispose();
        this.clipStatusChecker.dispose();
        this.clipCountLoader.dispose();
        HealthChecker healthChecker = this.healthChecker;
        if (healthChecker != null) {
            healthChecker.dispose();
        }
        ArticleLoader articleLoader = this.articleLoader;
        if (articleLoader != null) {
            articleLoader.dispose();
        }
        jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader relatedArticlesLoader = this.relatedArticlesLoader;
        if (relatedArticlesLoader != null) {
            relatedArticlesLoader.dispose();
        }
    }

    @Override
    public void onLoadFailed() {
        this.view.refreshView();
        // The empty state appears only if the article never loaded. A failure after success leaves
        // the content in place.
        if (!this.articleLoaded) {
            this.view.showEmpty();
        }
    }

    @Override
    public void onSuccess(Article article) {
        // Once this is true, reload stops requesting the article and the health check.
        this.articleLoaded = true;
        this.category = article.category;
        this.title = article.title;
        this.summary = article.summary;
        this.author = article.author;
        this.imageUrl = article.imageUrl;
        this.shareInfo = article.thumbnailUrl;
        // Sharing is enabled only for a non-empty author. author must be non-null here.
        this.shareEnabled = !this.author.isEmpty();
        this.sourceName = article.sourceName;
        ((View) this.view).showHeader();
        this.view.showFooter();
        ((View) this.view).showCategory(this.title);
        this.view.showDetail(article);
        this.view.hideLoading();
        this.view.refreshView();
        // articleDeleter is nulled below, so deletion runs at most once per presenter.
        ArticleDeleter articleDeleter = this.articleDeleter;
        if (articleDeleter != null) {
            articleDeleter.deleteArticle(this.articleId);
        }
        this.eventTracker.trackArticleScreenView(this.articleId, this.category);
        // reload relies on articleLoaded to avoid touching these nulled references afterwards.
        this.healthChecker = null;
        this.articleLoader = null;
        this.articleDeleter = null;
    }

    public void reload() {
        // On reload, the screen view is tracked again only after the article has loaded. The first
        // tracking happens in onSuccess.
        if (this.articleLoaded) {
            this.eventTracker.trackArticleScreenView(this.articleId, this.category);
        }
        this.view.refreshView();
        this.view.showProgress();
        this.itemLoader.loadItem("android-isn-high", 3600, this);
        this.itemLoader.loadItem("android-isn-low", 3600, this);
        this.clipStatusChecker.checkClipStatus(this.articleId, this);
        this.clipCountLoader.loadClipCount(this);
        // This guard is needed because onSuccess nulls healthChecker and articleLoader.
        if (!this.articleLoaded) {
            this.view.hideFooter();
            this.healthChecker.checkHealth(10, this);
            this.articleLoader.loadArticle(this.articleId, 3600, this);
        }
        if (!this.relatedLoaded) {
            this.relatedArticlesLoader.load(this.articleId, 5, 3600, this);
        }
    }

    @Override
    public void onError() {
        ((View) this.view).showRelated(new ArrayList<>());
        this.view.hideLoading();
    }

    @Override
    public void onResult(boolean z2) {
        // Only a true result acts; false is ignored.
        if (z2) {
            this.view.showLoaded();
            this.view.close();
        }
    }

    @Override
    public void onSuccess(ArticleLinkList articleList) {
        // relatedLoaded stops further related requests. Nulling the loader makes pauseLoaders skip
        // it.
        this.relatedLoaded = true;
        ((View) this.view).showRelated(articleList);
        this.view.hideLoading();
        this.relatedArticlesLoader = null;
    }
}
