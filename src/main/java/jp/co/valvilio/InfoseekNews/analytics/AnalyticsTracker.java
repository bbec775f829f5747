/*
 * Turns app interactions (screen views, clicks, clips, shares, favorites, notification shows and
 * opens, and a daily stats summary) into analytics events. Each public method checks its
 * arguments, in most cases returning early on null or empty ids. It then builds a JSONObject of
 * properties and hands it to sendEvent with an event name such as click, screen_view or clip.
 * sendEvent stamps an etime in Tokyo time, nests the properties under a cp entry and tracks the
 * event through RatTracker. Tab events share isTrackableTab, tabScreenName and tabSubtype to
 * validate a tab and derive its screen name and subtype.
 */
package jp.co.valvilio.InfoseekNews.analytics;

import com.valvilio.tech.mobile.analytics.RatTracker;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.util.StringHelper;
import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.entity.KeywordQuery;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsData;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsData;
import jp.co.valvilio.InfoseekNews.notification.dailynews.NewsItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsTracker implements EventTracker {

    /**
     * Maps a daily news edition type to the value sent as the notification type: the four known
     * editions pass through unchanged and any other string becomes an empty string.
     */
    private static class NotificationTypes {
        static String toNotificationType(String editionType) {
            // A null editionType makes this string switch throw NullPointerException, which the
            // calling track method catches, so that event is dropped.
            switch (editionType) {
                case "morning_news":return "morning_news";
                case "noon_news": return "noon_news";
                case "evening_news": return "evening_news";
                case "breaking_news": return "breaking_news";
                default: return "";
            }
        }
    }

    /**
     * Used only by reportDailyStats, to read the current time against which each tab's display
     * start is measured.
     */
    private final DateUtil dateUtil;

    /**
     * Package-private, so code outside this package gets an instance through
     * AnalyticsTrackerFactory.
     */
    AnalyticsTracker(DateUtil dateUtil) {
        this.dateUtil = dateUtil;
    }

    /**
     * Rules for tab events: tabName must be a valid Query type. clip and publishers tabs must have a
     * null subtype, and even "" is rejected. genre and keyword tabs need a non-empty subtype. Any
     * other valid type passes with any subtype.
     */
    private boolean isTrackableTab(String tabName, String tabSubtype) {
        if (!Query.QueryTypes.isValidType(tabName)) {
            return false;
        }
        switch (tabName) {
            case "clip":
            case "publishers":
                return tabSubtype == null;
            case "genre":
            case "keyword":
                return !StringHelper.isNullOrEmpty(tabSubtype);
            default:
                // Valid types other than these four are tracked, but tabScreenName has no screen
                // for them, so their events carry no screen property.
                return true;
        }
    }

    /**
     * Gives the screen name sent for a tab type; the result goes straight into a JSONObject, where
     * a null value removes the key rather than storing a null.
     */
    private String tabScreenName(String tabName) {
        switch (tabName) {
            case "clip":      return "top.tab.clip";
            case "genre":     return "top.tab.genre";
            case "keyword":   return "top.tab.keyword";
            case "publishers":return "top.tab.publishers";
            default:          return null;
        }
    }

    /**
     * Gives the genre of a GenreQuery, the keyword of a KeywordQuery, and null for any other
     * query; callers either drop a null from the event or, in reportDailyStats, replace it with an
     * empty string.
     */
    private String tabSubtype(Query query) {
        if (query instanceof GenreQuery) {
            return ((GenreQuery)query).genre;
        }
        if (query instanceof KeywordQuery) {
            return ((KeywordQuery)query).keyword;
        }
        return null;
    }

    // Stamps the event with the current Tokyo time and sends it; returns false if that fails.
    private boolean sendEvent(String event, JSONObject cp) {
        try {
            // Every caller in this class passes properties, but a null argument still yields an
            // event carrying only etime.
            if (cp == null) {
                cp = new JSONObject();
            }
            // The XXX pattern letters render the zone offset, so the value has the form
            // yyyy-MM-ddTHH:mm:ss.SSS+09:00; the instant is read at send time, not when the user
            // acted.
            cp.put("etime", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    .withZone(ZoneId.of("Asia/Tokyo"))
                    .format(Instant.now()));

            // The tracker receives the properties nested under a single cp entry rather than as
            // top-level parameters.
            Map<String, Object>params = new HashMap<>();
            params.put("cp", cp);
            RatTracker.createEvent(event, params).track();
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public void trackPublisherLogoClick(String articleId, String articleGenre) {
        // Article events need both id and genre; if either is null or empty nothing is sent. The
        // same pair of guards repeats in the other article.details and photo methods.
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        // put on org.json's JSONObject declares JSONException, so building the properties is
        // wrapped; the boolean from sendEvent is not checked, so the caller learns nothing of a
        // failed send.
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("target_type", "article.publisher_logo");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackKeywordSearch(String keyword) {
        if (StringHelper.isNullOrEmpty(keyword)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "keyword_search");
            props.put("keyword", keyword);
            sendEvent("search", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackNotificationSettingsView() {
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "settings.notifications");
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackKeywordTabSettingsView() {
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "settings.tabs.keywords");
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackRelatedLinkClick(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("target_type", "article.related_link");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackTopicClick(String tabName, String tabSubtype, String articleId) {
        if (!isTrackableTab(tabName, tabSubtype)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", tabScreenName(tabName));
            // For clip and publishers tabs the subtype is null here, which removes the key, so the
            // event has no tab_subtype.
            props.put("tab_subtype", tabSubtype);
            props.put("target_type", "topic");
            props.put("article_id", articleId);
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackTabAdClick(String tabName, String tabSubtype) {
        if (!isTrackableTab(tabName, tabSubtype)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", tabScreenName(tabName));
            props.put("tab_subtype", tabSubtype);
            props.put("target_type", "ad");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackTopicClipped(String tabSubtype, String articleId) {
        // Unlike trackTopicClick this does not go through isTrackableTab: it only needs a
        // non-empty subtype, and the screen is fixed to the genre tab.
        if (StringHelper.isNullOrEmpty(tabSubtype)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "top.tab.genre");
            props.put("tab_subtype", tabSubtype);
            props.put("target_type", "topic");
            props.put("article_id", articleId);
            // A fixed increment of 1 per call; this class keeps no running count of its own.
            props.put("total_increment", 1);
            sendEvent("clip", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackFacebookShare(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("target_type", "article.share.facebook");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackBreakingNewsShown(BreakingNewsData data) {
        // No null check on data: a null makes the field read throw inside the try, so the event is
        // dropped without an error reaching the caller.
        try {
            JSONObject props = new JSONObject();
            props.put("type", "breaking_news");
            props.put("id", data.id);
            props.put("article_id", data.articleId);
            sendEvent("notification_show", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackArticleClip(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("total_increment", 1);
            sendEvent("clip", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackTabSettingsButtonClick(Query query) {
        // A null query is ignored; unlike the tab-name methods, the query's type is not validated,
        // so an unknown type just yields an event with no screen property.
        if (query == null) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            // query.type is used as the tab type.
            props.put("screen", tabScreenName(query.type));
            props.put("tab_subtype", tabSubtype(query));
            props.put("target_type", "tab_settings_button");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackDisplayTabsSettingsView() {
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "settings.tabs.display");
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackClipArticleClick(String articleId) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "top.tab.clip");
            props.put("target_type", "article");
            props.put("article_id", articleId);
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackNotificationOpened(DailyNewsData newsData, NewsItem newsItem) {
        try {
            JSONObject props = new JSONObject();
            // Shown and opened daily-news events share this exact property layout; only the event
            // name passed to sendEvent differs.
            props.put("type", NotificationTypes.toNotificationType(newsData.editionType));
            props.put("id", newsData.id);
            props.put("ideal_time", newsData.idealTime);
            // The newsItem fields are read before sendEvent is reached, so a null newsItem fails
            // inside the try and the whole event is dropped, never sent with partial properties.
            props.put("displayed_position", newsItem.position);
            props.put("item_type", newsItem.type);
            props.put("topic_list_genre", newsItem.topicListGenre);
            props.put("article_id", newsItem.articleId);
            sendEvent("notification_open", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackTabScreenView(String tabName, String tabSubtype) {
        // Same tab rules as trackTopicClick; no article is involved, so a valid tab is all that is
        // required.
        if (!isTrackableTab(tabName, tabSubtype)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", tabScreenName(tabName));
            props.put("tab_subtype", tabSubtype);
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackRelatedArticleClick(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("target_type", "article.related_article");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    /**
     * No range check on publisherId; any int is sent as it is.
     */
    @Override
    public void trackPublisherFavorite(int publisherId) {
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "settings.tabs.publishers");
            props.put("publisher_id", publisherId);
            props.put("total_increment", 1);
            sendEvent("favorite", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackTwitterShare(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("target_type", "article.share.twitter");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackArticleScreenView(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackPublisherArticlesFavorite(int publisherId) {
        try {
            JSONObject props = new JSONObject();
            // Same favorite event as trackPublisherFavorite, but attributed to the publisher
            // articles screen.
            props.put("screen", "publisher.articles");
            props.put("publisher_id", publisherId);
            props.put("total_increment", 1);
            sendEvent("favorite", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackCustomSchemeLaunch(String targetUrl) {
        // The URL is sent verbatim under target_url, with no screen property.
        if (StringHelper.isNullOrEmpty(targetUrl)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("target_url", targetUrl);
            sendEvent("customscheme_launch", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackBreakingNewsOpened(BreakingNewsData data) {
        try {
            JSONObject props = new JSONObject();
            props.put("type", "breaking_news");
            props.put("id", data.id);
            props.put("article_id", data.articleId);
            sendEvent("notification_open", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackClipTabFloatingButtonClick(Query query) {
        if (query == null) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            // Shares trackTabSettingsButtonClick's screen and subtype mapping; only target_type
            // differs.
            props.put("screen", tabScreenName(query.type));
            props.put("tab_subtype", tabSubtype(query));
            props.put("target_type", "cliptab_floating_button");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackContentsLinkClick(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("target_type", "article.contents.link");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackLatestArticleClip(String tabName, String tabSubtype, String articleId) {
        // Like trackTopicClipped this sends a clip event with total_increment, but the screen
        // comes from the validated tab name rather than being fixed.
        if (!isTrackableTab(tabName, tabSubtype)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", tabScreenName(tabName));
            props.put("tab_subtype", tabSubtype);
            props.put("target_type", "latest_article");
            props.put("article_id", articleId);
            props.put("total_increment", 1);
            sendEvent("clip", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackLatestArticleClick(String tabName, String tabSubtype, String articleId) {
        if (!isTrackableTab(tabName, tabSubtype)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", tabScreenName(tabName));
            props.put("tab_subtype", tabSubtype);
            props.put("target_type", "latest_article");
            props.put("article_id", articleId);
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackLineShare(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            props.put("target_type", "article.share.line");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public boolean reportDailyStats(Integer clipArticlesCount, List<Integer> favoritePublishers,
                                    List<String> registeredKeywords, List<Query> displayTabs) {
        // Each argument is required; a null one returns false before anything is built or sent,
        // while empty lists are allowed and go out as empty arrays.
        if (clipArticlesCount == null) {
            return false;
        }
        if (favoritePublishers == null) {
            return false;
        }
        if (registeredKeywords == null) {
            return false;
        }
        if (displayTabs == null) {
            return false;
        }
        try {
            JSONArray tabsToSend = new JSONArray();
            // One JSON object per displayed tab, in list order, carrying its type, subtype and
            // whole days shown.
            for (Query tab : displayTabs) {
                String subtype = tabSubtype(tab);
                JSONObject tabToSend = new JSONObject();
                // tab.type carries the tab type, and tab.displayStartDate the start time used below.
                tabToSend.put("type", tab.type);
                // Here a missing subtype is sent as an empty string, so every tab entry has the
                // key, unlike the click and view events, which drop it.
                tabToSend.put("subtype", subtype == null ? "" : subtype);
                // tab.displayStartDate is used as the timestamp from which display time is counted.
                long secDisplayed = DateUtil.secondsBetween(tab.displayStartDate, dateUtil.nowIso());
                // Integer division floors to whole days: 200000 seconds gives 200000 / 3600 = 55
                // hours, then 55 / 24 = 2 days.
                long daysDisplayed = secDisplayed / 3600L / 24L;
                tabToSend.put("days_displayed", daysDisplayed);
                tabsToSend.put(tabToSend);
            }
            JSONObject props = new JSONObject();
            props.put("clip_count", clipArticlesCount);
            props.put("favorite_publishers", new JSONArray(favoritePublishers));
            props.put("registered_keywords", new JSONArray(registeredKeywords));
            props.put("displayed_tabs", tabsToSend);
            // The only method whose result reflects the send; true means RatTracker's track call
            // returned without an exception.
            return sendEvent("daily_stats", props);
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public void trackSplashScreenView() {
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "splash");
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackPublisherSettingsView() {
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "settings.tabs.publishers");
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackPhotoScreenView(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.photo");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackSettingsMainView() {
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "settings.main");
            sendEvent("screen_view", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackArticleAdClick(String articleId, String articleGenre) {
        if (StringHelper.isNullOrEmpty(articleId)) {
            return;
        }
        if (StringHelper.isNullOrEmpty(articleGenre)) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen", "article.details");
            props.put("article_id", articleId);
            props.put("article_genre", articleGenre);
            // Article ads reuse the ad target type that tab ad clicks also send; the screen value
            // tells the two apart.
            props.put("target_type", "ad");
            sendEvent("click", props);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void trackNotificationShown(DailyNewsData newsData, NewsItem newsItem) {
        try {
            JSONObject props = new JSONObject();
            props.put("type", NotificationTypes.toNotificationType(newsData.editionType));
            props.put("id", newsData.id);
            props.put("ideal_time", newsData.idealTime);
            props.put("displayed_position", newsItem.position);
            props.put("item_type", newsItem.type);
            props.put("topic_list_genre", newsItem.topicListGenre);
            props.put("article_id", newsItem.articleId);
            sendEvent("notification_show", props);
        }
        catch (Exception e) {

        }
    }
}
