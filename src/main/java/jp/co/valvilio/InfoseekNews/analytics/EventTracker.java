/*
 * Declares the analytics events the app can record, each as one call taking the identifiers that
 * describe the interaction. AnalyticsTracker implements it by sending one event per call; every
 * method returns nothing except reportDailyStats, whose boolean tells whether the daily summary
 * was sent.
 */
package jp.co.valvilio.InfoseekNews.analytics;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsData;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsData;
import jp.co.valvilio.InfoseekNews.notification.dailynews.NewsItem;

public interface EventTracker {

    void trackPublisherLogoClick(String articleId, String articleGenre);

    void trackKeywordSearch(String keyword);

    void trackNotificationSettingsView();

    void trackKeywordTabSettingsView();

    void trackRelatedLinkClick(String articleId, String articleGenre);

    /**
     * In AnalyticsTracker tabName must be a valid Query type; genre and keyword tabs need a
     * non-empty tabSubtype and clip and publishers tabs a null one, or the call records nothing.
     */
    void trackTopicClick(String tabName, String tabSubtype, String articleId);

    void trackTabAdClick(String tabName, String tabSubtype);

    /**
     * Takes no tab name: AnalyticsTracker attributes the clip to the genre tab screen and needs a
     * non-empty subtype and article id.
     */
    void trackTopicClipped(String tabSubtype, String articleId);

    void trackFacebookShare(String articleId, String articleGenre);

    void trackBreakingNewsShown(BreakingNewsData data);

    void trackArticleClip(String articleId, String articleGenre);

    void trackTabSettingsButtonClick(Query query);

    void trackDisplayTabsSettingsView();

    void trackClipArticleClick(String articleId);

    void trackNotificationOpened(DailyNewsData newsData, NewsItem newsItem);

    /**
     * tabName and tabSubtype as in trackTopicClick.
     */
    void trackTabScreenView(String tabName, String tabSubtype);

    void trackRelatedArticleClick(String articleId, String articleGenre);

    void trackPublisherFavorite(int publisherId);

    void trackTwitterShare(String articleId, String articleGenre);

    void trackArticleScreenView(String articleId, String articleGenre);

    void trackPublisherArticlesFavorite(int publisherId);

    void trackCustomSchemeLaunch(String targetUrl);

    void trackBreakingNewsOpened(BreakingNewsData data);

    void trackClipTabFloatingButtonClick(Query query);

    void trackContentsLinkClick(String articleId, String articleGenre);

    void trackLatestArticleClip(String tabName, String tabSubtype, String articleId);

    void trackLatestArticleClick(String tabName, String tabSubtype, String articleId);

    void trackLineShare(String articleId, String articleGenre);

    /**
     * All four arguments must be non-null for AnalyticsTracker to send anything; it returns false
     * on a null argument or on any failure while building or sending.
     */
    boolean reportDailyStats(Integer clipArticlesCount, List<Integer> favoritePublishers,
                             List<String> registeredKeywords, List<Query> displayTabs);

    void trackSplashScreenView();

    void trackPublisherSettingsView();

    void trackPhotoScreenView(String articleId, String articleGenre);

    void trackSettingsMainView();

    void trackArticleAdClick(String articleId, String articleGenre);

    void trackNotificationShown(DailyNewsData newsData, NewsItem newsItem);

}
