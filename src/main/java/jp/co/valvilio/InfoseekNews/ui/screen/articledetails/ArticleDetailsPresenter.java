/*
 * Drives the article details screen: it holds the state for one article and turns loader results
 * and user actions into calls on the view inherited from BasePresenter. setArticle must run first,
 * because every request, clip, share and tracking call uses the stored articleId. startLoading and
 * reload send requests for the two notice slots, clip status, clip count, the health check, the
 * article and related articles, passing this presenter as the callback each time. The callbacks
 * copy fields, set the loaded flags and call applyPending on the view. The flags let reload skip
 * parts that have already arrived, and onSuccess drops the one-shot collaborators once the article
 * is in.
 */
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
 * One instance is handed to every loader it owns as the callback, so all results come back to the
 * overridden methods below and share the fields of this object.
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
    /**
     * Set only by setArticle and used without a check as the key for every load, clip, share and
     * tracking call.
     */
    private String articleId;
    /**
     * From category through publisherSiteUrl, the values are copied from the loaded article in
     * onSuccess. Until then they keep the constructor's null and false defaults, and clip, share
     * and tracking calls pass on whatever they hold at that moment.
     */
    private String category;
    private String title;
    private String thumbnailUrl;
    private String photoUrl;
    private String publisherName;
    private String publisherLogoUrl;
    private boolean photoEnabled;
    private String publisherSiteUrl;
    /**
     * articleLoaded becomes true only in onSuccess(Article) and never goes back. reload and
     * onLoadFailed branch on it.
     */
    private boolean articleLoaded;
    /**
     * The two notice flags are set in onLoaded and checked in onMissing, so a late miss for a slot
     * cannot clear that slot.
     */
    private boolean highNoticeLoaded;
    /**
     * relatedLoaded is set only when a related list arrives, and it stops startLoading and reload
     * from asking again.
     */
    private boolean relatedLoaded;
    private boolean lowNoticeLoaded;
    /**
     * -1 means no colour was given, and applyGenreColor does nothing in that case.
     */
    private int genreColor;
    /**
     * clipArticle caps this at 100. onCountLoaded overwrites it with the loaded value, and
     * unclipArticle decrements it.
     */
    private int clipCount;

    public interface View {
        void close();

        void showShareMenu();

        void showLoading();

        void applyPending();

        void shareToLine(String text) throws UnsupportedEncodingException, URISyntaxException;

        void openExternal(String url);

        void openPhoto(String articleId, String genre, String photoUrl, String publisherName, String publisherLogoUrl);

        void hideLoading();

        void setGenreColor(int color);

        void setClipped(boolean clipped);

        void showHighNotice(Feed feed);

        void showUrlCopied();

        void showTitle(String title);

        void showArticle(Article article);

        void showError();

        void enableShareMenu();

        void enableClipMenu();

        void openWebPage(String url);

        void shareToFacebookInBrowser(String url);

        void openMaintenance();

        void showClipped();

        void showLowNotice(Feed feed);

        void showClipLimitReached();

        void hideError();

        void showRelatedArticles(List<ArticleLink> articles);

        void showLineInstallDialog();

        void shareToTwitter(String text);

        void shareToFacebook(String url);

        void openArticle(String articleId);

        void showUnclipped();
    }

    /**
     * The health checker, article loader, deleter and related loader stay non-final because
     * success callbacks set them to null.
     */
    ArticleDetailsPresenter(DateUtil dateUtil, ClipboardHelper clipboardHelper, EventTracker eventTracker, HealthChecker healthChecker, ArticleLoader articleLoader, ArticleDeleter articleDeleter, ClipCountLoader clipCountLoader, ClipStatusChecker clipStatusChecker, ClipSaver clipSaver, ClipAdder clipAdder, jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader relatedArticlesLoader, ItemLoader itemLoader, StringStore stringStore) {
        // Starts with no article, no loaded flags, no genre colour and a clip count of zero.
        // setArticle and the callbacks fill these in later.
        this.articleId = null;
        this.category = null;
        this.title = null;
        this.thumbnailUrl = null;
        this.photoUrl = null;
        this.photoEnabled = false;
        this.publisherSiteUrl = null;
        this.articleLoaded = false;
        this.highNoticeLoaded = false;
        this.relatedLoaded = false;
        this.lowNoticeLoaded = false;
        this.genreColor = -1;
        this.clipCount = 0;
        this.dateUtil = dateUtil;
        this.clipboardHelper = clipboardHelper;
        this.eventTracker = eventTracker;
        this.healthChecker = healthChecker;
        this.articleLoader = articleLoader;
        this.articleDeleter = articleDeleter;
        this.clipCountLoader = clipCountLoader;
        this.clipStatusChecker = clipStatusChecker;
        this.clipSaver = clipSaver;
        this.clipAdder = clipAdder;
        this.relatedArticlesLoader = relatedArticlesLoader;
        this.itemLoader = itemLoader;
        this.stringStore = stringStore;
    }

    // True when the notice has contents and was never closed or closed at least three days ago.
    private boolean shouldShowNotice(Feed feed) {
        // Empty contents return false before any date is read. The contents must be non-null.
        if (feed.contents.isEmpty()) {
            return false;
        }
        String closedDate = feed.closedDate;
        // Example: a notice closed two days before now gives 172800 seconds, which is below
        // 259200, so it stays hidden. One closed four days before gives 345600, so it shows again.
        return closedDate == null || DateUtil.secondsBetween(closedDate, this.dateUtil.nowIso()) >= 259200L;
    }

    void trackAdClick() {
        // The category is null until the article has loaded, so a click tracked earlier carries a
        // null category.
        this.eventTracker.trackArticleAdClick(this.articleId, this.category);
    }

    void trackContentsLinkClick() {
        this.eventTracker.trackContentsLinkClick(this.articleId, this.category);
    }

    void openPhoto() {
        // photoEnabled only turns true in onSuccess when the enlarged image URL is non-empty, so
        // taps before the load or on an article without a photo do nothing.
        if (this.photoEnabled) {
            this.view.openPhoto(this.articleId, this.category, this.photoUrl, this.publisherName, this.publisherLogoUrl);
        }
    }

    /**
     * Saves only while the counter is below 100. At 99 it becomes 100 and the clip is saved; at
     * 100 the clip limit message is shown instead.
     */
    void clipArticle() {
        int count = this.clipCount;
        if (count < 100) {
            // The counter is raised locally before the save and stays that way until onCountLoaded
            // next replaces it with the loaded value.
            this.clipCount = count + 1;
            this.eventTracker.trackArticleClip(this.articleId, this.category);
            this.clipSaver.saveClips(this.articleId, this.category, this.title, this.thumbnailUrl, this.publisherName);
            this.view.setClipped(true);
            this.view.showClipped();
            return;
        }
        this.view.showClipLimitReached();
    }

    void copyArticleUrl() {
        // The URL is built from the article id alone, so copying works even before the article
        // body has arrived.
        this.clipboardHelper.copyToClipboard(Article.articleUrl(this.articleId));
        this.view.showUrlCopied();
    }

    void startLoading() {
        // Unlike reload, this always shows the spinner and always requests the article. It reads
        // articleLoader without a null check, so it must run before onSuccess(Article) has set
        // that field to null.
        this.view.showLoading();
        this.view.hideError();
        // Both notice slots are requested with 3600. The result comes back through onLoaded or
        // onMissing, keyed by slot name.
        this.itemLoader.loadItem("android-isn-high", 3600, this);
        this.itemLoader.loadItem("android-isn-low", 3600, this);
        this.clipStatusChecker.checkClipStatus(this.articleId, this);
        this.clipCountLoader.loadClipCount(this);
        // The health checker is null once the article has loaded, so in that case the check is
        // skipped.
        HealthChecker healthChecker = this.healthChecker;
        if (healthChecker != null) {
            healthChecker.checkHealth(10, this);
        }
        this.articleLoader.loadArticle(this.articleId, 3600, this);
        // Related articles are requested only until a list has been received.
        if (!this.relatedLoaded) {
            this.relatedArticlesLoader.load(this.articleId, 5, 3600, this);
        }
    }

    void shareToFacebook() {
        // The share is tracked once, before the attempt, whichever of the two view methods ends up
        // handling it.
        this.eventTracker.trackFacebookShare(this.articleId, this.category);
        // If the view throws anything, the same URL goes to shareToFacebookInBrowser instead.
        try {
            this.view.shareToFacebook(Article.articleUrl(this.articleId));
        } catch (Exception unused) {
            this.view.shareToFacebookInBrowser(Article.articleUrl(this.articleId));
        }
    }

    void shareToLine() {
        // Tracked before the attempt, so a share that falls back to the install dialog is still
        // counted.
        this.eventTracker.trackLineShare(this.articleId, this.category);
        try {
            // The text is the title, a fixed suffix, then the article URL. shareToLine declares
            // checked encoding and URI exceptions, and these lead to showLineInstallDialog.
            this.view.shareToLine(this.title + "- \u8a18\u4e8b\u8a73\u7d30\uff5cInfoseek\u30cb\u30e5\u30fc\u30b9 " + Article.articleUrl(this.articleId));
        } catch (Exception unused) {
            this.view.showLineInstallDialog();
        }
    }

    void closeView() {
        // Has the same effect as closeScreen; both only ask the view to close.
        this.view.close();
    }

    void openShareMenu() {
        this.view.showShareMenu();
    }

    void closeHighNotice() {
        // Records the slot name in stringStore and clears the high notice at once, without waiting
        // for a reload, then calls applyPending as every view update here does.
        this.stringStore.save("android-isn-high");
        this.view.showHighNotice(null);
        this.view.applyPending();
    }

    void closeLowNotice() {
        // Same steps as closeHighNotice, applied to the low slot.
        this.stringStore.save("android-isn-low");
        this.view.showLowNotice(null);
        this.view.applyPending();
    }

    void openInBrowser() {
        this.view.openExternal(Article.articleUrl(this.articleId));
    }

    void openPublisherSite() {
        this.eventTracker.trackPublisherLogoClick(this.articleId, this.category);
        // publisherSiteUrl is still null if this runs before the article has loaded.
        this.view.openWebPage(this.publisherSiteUrl);
    }

    void openRelatedArticle(String articleId) {
        // Tracking uses the id and category of the article on screen. The tapped related id is
        // only passed on to openArticle.
        this.eventTracker.trackRelatedArticleClick(this.articleId, this.category);
        this.view.openArticle(articleId);
    }

    void openRelatedLink(String url) {
        // Tracked against the current article, then the raw URL goes to the in-app web page.
        this.eventTracker.trackRelatedLinkClick(this.articleId, this.category);
        this.view.openWebPage(url);
    }

    void closeScreen() {
        this.view.close();
    }

    void shareToTwitter() {
        this.eventTracker.trackTwitterShare(this.articleId, this.category);
        // Uses the same text format as shareToLine.
        this.view.shareToTwitter(this.title + "- \u8a18\u4e8b\u8a73\u7d30\uff5cInfoseek\u30cb\u30e5\u30fc\u30b9 " + Article.articleUrl(this.articleId));
    }

    /**
     * Undoes clipArticle's counter increment, calls removeArticleClip and clears the clipped state.
     */
    void unclipArticle() {
        this.clipCount--;
        this.clipAdder.removeArticleClip(this.articleId);
        this.view.setClipped(false);
        this.view.showUnclipped();
    }

    public void applyGenreColor() {
        int color = this.genreColor;
        if (color != -1) {
            this.view.setGenreColor(color);
            this.view.applyPending();
        }
    }

    /**
     * Only stores the values and updates no view. The colour appears when applyGenreColor runs,
     * and the id is used by the next startLoading or reload.
     */
    void setArticle(String articleId, int genreColor) {
        this.articleId = articleId;
        this.genreColor = genreColor;
    }

    @Override
    public void onStatusChecked(boolean clipped) {
        // Mirrors the stored clip state, so the clip toggle matches storage whatever the user did
        // on an earlier screen.
        this.view.setClipped(clipped);
    }

    @Override
    public void onCountLoaded(int count) {
        // Replaces any local changes made by clipArticle or unclipArticle with the loaded count,
        // so the limit check in clipArticle uses this value from then on.
        this.clipCount = count;
    }

    @Override
    public void onLoaded(Feed feed) {
        // Both notice slots arrive here and the type picks the slot; any other type is ignored. A
        // feed that shouldShowNotice rejects is replaced by null, so the view gets the same null as
        // in the missing case.
        String type = feed.type;
        if (!type.equals("android-isn-high")) {
            if (type.equals("android-isn-low")) {
                this.lowNoticeLoaded = true;
                if (!shouldShowNotice(feed)) {
                    feed = null;
                }
                this.view.showLowNotice(feed);
                this.view.applyPending();
            }
        } else {
            this.highNoticeLoaded = true;
            if (!shouldShowNotice(feed)) {
                feed = null;
            }
            this.view.showHighNotice(feed);
            this.view.applyPending();
        }
    }

    @Override
    public void onMissing(String type) {
        // A slot is cleared only if it has not already loaded, so a late miss cannot wipe a notice
        // that is already shown.
        if (!type.equals("android-isn-high")) {
            if (type.equals("android-isn-low") && !this.lowNoticeLoaded) {
                this.view.showLowNotice(null);
                this.view.applyPending();
            }
        } else if (!this.highNoticeLoaded) {
            this.view.showHighNotice(null);
            this.view.applyPending();
        }
    }

    public void destroyLoaders() {
        // The three loaders that are never nulled are disposed unconditionally. Each nullable one
        // is disposed only if its success callback has not already dropped it.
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

    public void pauseLoaders() {
        // Disposes exactly the same set as destroyLoaders. New requests are only sent by a later
        // startLoading or reload.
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
        // The spinner is hidden in both cases. The error view appears only while no article is
        // shown, so a failure after a successful load leaves the content in place.
        this.view.hideLoading();
        if (!this.articleLoaded) {
            this.view.showError();
        }
    }

    @Override
    public void onSuccess(Article article) {
        // Copies the fields that clip, share, photo and publisher actions read later, then enables
        // both menus and shows the title and article.
        this.articleLoaded = true;
        this.category = article.category;
        this.title = article.title;
        this.thumbnailUrl = article.thumbnailUrl;
        this.photoUrl = article.enlargedImageUrl;
        this.publisherName = article.publisherName;
        this.publisherLogoUrl = article.publisherLogoUrl;
        // The photo opens only for a non-empty photo URL, which must be non-null here.
        this.photoEnabled = !this.photoUrl.isEmpty();
        this.publisherSiteUrl = article.publisherWebsiteUrl;
        this.view.enableClipMenu();
        this.view.enableShareMenu();
        this.view.showTitle(this.title);
        this.view.showArticle(article);
        this.view.applyPending();
        this.view.hideLoading();
        // articleDeleter is nulled below, so the read mark runs at most once per presenter.
        ArticleDeleter articleDeleter = this.articleDeleter;
        if (articleDeleter != null) {
            articleDeleter.markAsRead(this.articleId);
        }
        // The first screen view is tracked here. reload tracks it again on later calls once
        // articleLoaded is true.
        this.eventTracker.trackArticleScreenView(this.articleId, this.category);
        // Nulling these makes destroyLoaders and the health check in startLoading skip them.
        // reload only touches them while articleLoaded is false, and this method has just set it
        // to true.
        this.healthChecker = null;
        this.articleLoader = null;
        this.articleDeleter = null;
    }

    public void reload() {
        // Unlike startLoading, this first hides the spinner and shows it again only if the article
        // still has to be fetched. Notices, clip status and clip count are requested again on
        // every call.
        if (this.articleLoaded) {
            this.eventTracker.trackArticleScreenView(this.articleId, this.category);
        }
        this.view.hideLoading();
        this.view.hideError();
        this.itemLoader.loadItem("android-isn-high", 3600, this);
        this.itemLoader.loadItem("android-isn-low", 3600, this);
        this.clipStatusChecker.checkClipStatus(this.articleId, this);
        this.clipCountLoader.loadClipCount(this);
        // healthChecker and articleLoader are read without null checks. Inside this branch they
        // are still present, because onSuccess nulls them in the same call that sets
        // articleLoaded.
        if (!this.articleLoaded) {
            this.view.showLoading();
            this.healthChecker.checkHealth(10, this);
            this.articleLoader.loadArticle(this.articleId, 3600, this);
        }
        if (!this.relatedLoaded) {
            this.relatedArticlesLoader.load(this.articleId, 5, 3600, this);
        }
    }

    @Override
    public void onError() {
        // A failed related load shows an empty list instead of an error. relatedLoaded stays
        // false, so the next reload asks again.
        this.view.showRelatedArticles(new ArrayList<>());
        this.view.applyPending();
    }

    @Override
    public void onResult(boolean unavailable) {
        // On false nothing happens. On true the maintenance screen opens first and then this
        // screen closes.
        if (unavailable) {
            this.view.openMaintenance();
            this.view.close();
        }
    }

    @Override
    public void onSuccess(ArticleLinkList articleList) {
        // relatedLoaded stops further related requests. Nulling the loader makes destroyLoaders
        // skip it.
        this.relatedLoaded = true;
        this.view.showRelatedArticles(articleList);
        this.view.applyPending();
        this.relatedArticlesLoader = null;
    }
}
