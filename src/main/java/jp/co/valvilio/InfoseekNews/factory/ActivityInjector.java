/*
 * Declares the injection entry points for the app: one void method per target class, each taking
 * an already-created activity, fragment, application or push notification handler instance. Every
 * method has its own name, so a caller picks the target by name, not by overload resolution. This
 * matters where a general base type and several of its subclasses each have a method of their own.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.AndroidApplication;
import jp.co.valvilio.InfoseekNews.notification.PushNotificationHandler;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articlephoto.ArticlePhotoActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.browser.BrowserActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch.KeywordSearchActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.maintenance.MaintenanceActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.publisher.PublisherActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_main.MainSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications.NotificationsSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.splash.SplashActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.clip.ClipFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.feed.GenreFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword.KeywordFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords.KeywordsFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers.PublishersFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder.TabsFragment;

public interface ActivityInjector {
    /* Injectable classes */
    void injectSplash(SplashActivity splashActivity);

    /**
     * This method takes the BaseFragment base type, so any fragment subclass can be passed to it,
     * even though several specific fragments below have their own methods. The method a caller
     * chooses decides which declared type the implementation receives.
     */
    void injectFragment(BaseFragment baseFragment);

    void injectApplication(AndroidApplication androidApplication);

    /**
     * This method takes the BaseActivity base type and so accepts any activity subclass. Screen
     * activities with a dedicated method are received under their own type only when that
     * dedicated method is called.
     */
    void injectBaseActivity(BaseActivity baseActivity);

    void injectPublisher(PublisherActivity publisherActivity);

    void injectKeywordSearch(KeywordSearchActivity keywordSearchActivity);

    void injectTop(TopActivity topActivity);

    void injectMaintenance(MaintenanceActivity maintenanceActivity);

    void injectTabsFragment(TabsFragment tabsFragment);

    void injectArticleDetails(ArticleDetailsActivity articleDetailsActivity);

    void injectArticlePhoto(ArticlePhotoActivity articlePhotoActivity);

    /**
     * The parameter type is written in full because the simple name PublishersFragment is already
     * imported from settings_tabs.publishers. This parameter is the different top.tab_publishers
     * class.
     */
    void injectTabPublishersView(jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers.PublishersFragment publishersTabFragment);

    void injectTopListView(GenreFragment genreFragment);

    void injectTabKeywordView(KeywordFragment keywordFragment);

    void injectTabClipView(ClipFragment clipFragment);

    void injectKeywordsFragment(KeywordsFragment keywordsFragment);

    /**
     * This PublishersFragment is the imported settings_tabs.publishers class, not the top-screen
     * tab fragment that injectTabPublishersView takes.
     */
    void injectPublisherTabs(PublishersFragment publishersFragment);

    void injectMainSettings(MainSettingsActivity mainSettingsActivity);

    void injectNotificationsSettings(NotificationsSettingsActivity notificationsSettingsActivity);

    void injectBrowser(BrowserActivity browserActivity);

    void injectPushNotification(PushNotificationHandler pushNotificationHandler);

    void injectApplicationStart(ApplicationStartActivity applicationStartActivity);
}
