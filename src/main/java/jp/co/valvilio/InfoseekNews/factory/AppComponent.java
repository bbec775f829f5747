/*
 * Wires the app's objects with Dagger's Provider and DoubleCheck. ComponentBuilder takes the one
 * ApplicationModule, the constructor turns every module and factory into a Provider field, and the
 * inject methods pull from those fields to fill activities, fragments, the application and the
 * push handler. Data comes up from the shared database helper and HTTP client, through DAOs and
 * repositories, into use-case factories that each also take the io and main scheduler providers,
 * and from there into presenters built for each screen. The constructor only assembles providers;
 * the dependencies themselves appear when get is called.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.AndroidApplication;
import jp.co.valvilio.InfoseekNews.AndroidApplicationInjector;
import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTrackerFactory;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.api.ArticleApi;
import jp.co.valvilio.InfoseekNews.articles.ArticleDeleter;
import jp.co.valvilio.InfoseekNews.articles.ArticleDeleterFactory;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoaderFactory;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoaderImpl;
import jp.co.valvilio.InfoseekNews.articles.ArticleLoader;
import jp.co.valvilio.InfoseekNews.articles.ArticleLoaderFactory;
import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.ArticleCacheDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.NoticeDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.PublisherDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.cache.RelatedArticleDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.RelatedArticleStore;
import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.cache.TopicCacheFactory;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleaner;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleanerFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipAdderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipCountLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipCountLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.clips.ClipRemoverFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusChecker;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusCheckerFactory;
import jp.co.valvilio.InfoseekNews.clips.EventLoader;
import jp.co.valvilio.InfoseekNews.clips.EventReporterFactory;
import jp.co.valvilio.InfoseekNews.clips.EventTrackerFactory;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.TopicClipSaver;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSourceFactory;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetter;
import jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetterFactory;
import jp.co.valvilio.InfoseekNews.domain.item.StringItemLoader;
import jp.co.valvilio.InfoseekNews.domain.item.StringItemLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemoverFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaver;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaverFactory;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaverFactory;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.data.NewsRepositoryFactory;
import jp.co.valvilio.InfoseekNews.data.ProviderRepository;
import jp.co.valvilio.InfoseekNews.data.ProviderRepositoryFactory;
import jp.co.valvilio.InfoseekNews.data.SectionRepository;
import jp.co.valvilio.InfoseekNews.data.SectionRepositoryFactory;
import jp.co.valvilio.InfoseekNews.data.TopicRepository;
import jp.co.valvilio.InfoseekNews.data.TopicRepositoryFactory;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.domain.article.StringStoreFactory;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRecorderFactory;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRunner;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthCheckerFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoaderFactory;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabResetFactory;
import jp.co.valvilio.InfoseekNews.availability.Availability;
import jp.co.valvilio.InfoseekNews.util.ClipboardHelper;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoaderFactory;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoaderFactory;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcher;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcherFactory;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoaderFactory;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoaderFactory;
import jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoaderFactory;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.util.DateUtilProvider;
import jp.co.valvilio.InfoseekNews.network.CachedFetcher;
import jp.co.valvilio.InfoseekNews.notification.NewsTopicSubscriber;
import jp.co.valvilio.InfoseekNews.notification.PushNotificationHandler;
import jp.co.valvilio.InfoseekNews.notification.PushNotificationInjector;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsNotifier;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.BaseActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.BaseFragmentInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.articlephoto.ArticlePhotoActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articlephoto.ArticlePhotoPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.articlephoto.ArticlePhotoPresenterInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.browser.BrowserActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.browser.BrowserPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.browser.BrowserPresenterInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch.KeywordSearchActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch.KeywordSearchInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch.KeywordSearchPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.maintenance.MaintenanceActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.maintenance.MaintenanceActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.publisher.PublisherActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.publisher.PublisherActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.publisher.PublisherPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_main.MainSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_main.SettingsMainInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications.NotificationsSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications.NotificationsSettingsActivity_MembersInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications.NotificationsSettingsPresenter_Factory;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords.KeywordFragmentInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords.KeywordPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords.KeywordsFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers.PublishersFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers.PublishersFragmentInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers.PublishersPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder.TabsFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder.TabsFragmentInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder.TabsPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.splash.SplashActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.splash.SplashActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopPresenterInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.top.clip.ClipFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.clip.ClipFragmentInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.top.clip.ClipPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.top.feed.GenreFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.feed.GenreFragmentInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.top.feed.GenrePresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword.KeywordFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword.KeywordTabInjector;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword.KeywordTabPresenterFactory;
import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

/**
 * The object graph: every object comes from the tree's modules and factories. The database helper
 * (one connection to the file), the HTTP client (one cache directory), the news API and the
 * navigator are made once and shared; everything else is made anew for each request, as the modules
 * make it, so each screen gets loaders of its own.
 * Each inject method fills its target through the target's Injector class.
 */
public final class AppComponent implements ActivityInjector {
    /**
     * One instance of each module per component. Only ApplicationModule comes from the builder, so
     * these modules can't be swapped from outside.
     */
    private final AppModule appModule = new AppModule();
    private final CacheModule cacheModule = new CacheModule();
    private final DatabaseModule databaseModule = new DatabaseModule();
    private final NetworkModule networkModule = new NetworkModule();
    private final ServiceModule serviceModule = new ServiceModule();
    private final DataSourceModule dataSourceModule = new DataSourceModule();
    private final AppServiceModule appServiceModule = new AppServiceModule();
    private final ImageModule imageModule = new ImageModule();
    private final NotificationModule notificationModule = new NotificationModule();
    private final SearchModule searchModule = new SearchModule();

    /**
     * Supplies the Application to the providers that need a context: configStore, userPreferences,
     * availability, clipboardHelper, the notifiers and the database and HTTP setup.
     */
    private final Provider<Application> application;
    /**
     * The clock source, taken from DateUtilProvider.getInstance and passed to nearly every DAO and
     * use-case factory.
     */
    private final Provider<DateUtil> dateUtil = DateUtilProvider.getInstance();
    /**
     * Field initializers run in textual order, so these must stay below dataSourceModule; a
     * forward reference to it would not compile. io and main are passed together to every use-case
     * factory below.
     */
    private final Provider<SchedulerProvider> io = ProvideRemoteSourceFactory.create(dataSourceModule);
    private final Provider<SchedulerProvider> main = ProvideLocalSourceFactory.create(dataSourceModule);
    /**
     * Navigator has a no-argument constructor. shared makes one navigator for every activity and
     * fragment that receives it.
     */
    private final Provider<Navigator> navigator = shared(Navigator::new);

    /**
     * The provider fields below are all assigned in the constructor. A provider passed there as an
     * argument is read at that moment, so it must already be assigned.
     */
    private final Provider<DatabaseHelper> databaseHelper;
    private final Provider<okhttp3.OkHttpClient> httpClient;
    private final Provider<ArticleApi> articleApi;
    private final Provider<CachedFetcher> cachedFetcher;
    private final Provider<NewsRepository> newsRepository;
    private final Provider<ProviderRepository> providerRepository;
    private final Provider<TopicRepository> topicRepository;
    private final Provider<SectionRepository> sectionRepository;

    private final Provider<ConfigStore> configStore;
    private final Provider<UserPreferences> userPreferences;
    private final Provider<RemoteConfigSource> remoteConfigSource;
    private final Provider<Availability> availability;
    private final Provider<ClipboardHelper> clipboardHelper;
    private final Provider<EventTracker> eventTracker;
    private final Provider<BreakingNewsNotifier> breakingNewsNotifier;
    private final Provider<DailyNewsNotifier> dailyNewsNotifier;
    private final Provider<NewsTopicSubscriber> newsTopicSubscriber;

    /**
     * DAO and store providers. Each get calls the database module again over the one shared
     * databaseHelper.
     */
    private final Provider<ArticleCache> articleCache;
    private final Provider<ClipDao> clipDao;
    private final Provider<LatestArticleListCache> latestArticleListCache;
    private final Provider<SettingsDao> settingsDao;
    private final Provider<PublisherStore> publisherStore;
    private final Provider<RelatedArticleStore> relatedArticleStore;
    private final Provider<TopTabStore> topTabStore;
    private final Provider<ItemCache> itemCache;

    private final Provider<ArticleLoader> articleLoader;
    private final Provider<ArticleDeleter> articleDeleter;
    private final Provider<ArticleListLoader> articleListLoader;
    private final Provider<jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader> relatedArticleLoader;
    private final Provider<ReadFlagSetter> readFlagSetter;
    private final Provider<StringItemLoader> stringItemLoader;
    private final Provider<TabLoader> tabLoader;
    private final Provider<TabListLoader> tabListLoader;
    private final Provider<StringListLoader> stringListLoader;
    private final Provider<ItemRemover> itemRemover;
    private final Provider<TabOrderSaver> tabOrderSaver;
    private final Provider<TabSaver> tabSaver;
    private final Provider<ItemLoader> itemLoader;
    private final Provider<StringStore> stringStore;
    private final Provider<CachedItemLoader> cachedItemLoader;
    private final Provider<IdListLoader> idListLoader;
    private final Provider<ItemByIdLoader> itemByIdLoader;
    private final Provider<TabReset> tabReset;
    private final Provider<jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver> feedTabSaver;
    private final Provider<HealthChecker> healthChecker;
    private final Provider<ClipAdder> clipAdder;
    private final Provider<ClipCountLoader> clipCountLoader;
    private final Provider<ClipIdListLoader> clipIdListLoader;
    private final Provider<EventLoader> eventLoader;
    private final Provider<ClipRemover> clipRemover;
    private final Provider<ClipSaver> clipSaver;
    private final Provider<ClipStatusChecker> clipStatusChecker;
    private final Provider<TopicClipSaver> topicClipSaver;
    private final Provider<LocalClipIdListLoader> localClipIdListLoader;
    private final Provider<ArticleBatchLoader> articleBatchLoader;
    private final Provider<ArticlePageLoader> articlePageLoader;
    private final Provider<ArticleSearcher> articleSearcher;
    private final Provider<ArticleSlugLoader> articleSlugLoader;
    private final Provider<ArticleTagLoader> articleTagLoader;
    private final Provider<SingleArticleLoader> singleArticleLoader;
    private final Provider<CacheCleaner> cacheCleaner;
    private final Provider<DailyStatsRunner> dailyStatsRunner;

    private AppComponent(ApplicationModule applicationModule) {
        // Comes first because databaseHelper, httpClient and many later providers take
        // application.
        application = ProvideApplicationFactory.create(applicationModule);

        // The lambda defers provideDatabaseHelper until the first get, and shared then keeps that
        // one helper, so a single helper backs every DAO below.
        databaseHelper = shared(() -> ProvideDatabaseHelperFactory.provideDatabaseHelper(
                databaseModule, application.get(), dateUtil.get()));
        // The factories are passed here as providers, not called. The application and the client
        // builder are read only when the client is first requested.
        httpClient = shared(ProvideCachedClientFactory.create(
                cacheModule, application, ProvideOkHttpClientBuilderFactory.create(cacheModule)));
        // httpClient.get is read inside the lambda, so the first request for the API also creates
        // the shared client if it doesn't exist yet.
        articleApi = shared(() -> ProvideNewsApiFactory.provideNewsApi(networkModule, httpClient.get()));
        // Takes the httpClient provider itself. Because that provider is shared, every fetcher
        // gets the same client.
        cachedFetcher = new ProvideApiClientFactory(cacheModule, httpClient);
        // The four repository lambdas each wrap the one shared API. Every get calls the repository
        // factory and the network module again.
        newsRepository = () -> ProvideApiFactory.provideNewsRepository(networkModule, NewsRepositoryFactory.create(articleApi.get()));
        providerRepository = () -> ProvideFeedServiceFactory.provideFeedService(networkModule, ProviderRepositoryFactory.create(articleApi.get()));
        topicRepository = () -> ProvideSearchServiceFactory.provideSearchService(networkModule, TopicRepositoryFactory.create(articleApi.get()));
        sectionRepository = () -> ProvideSearchApiFactory.provideSearchApi(networkModule, SectionRepositoryFactory.create(articleApi.get()));

        // These factory objects hold the application provider, and each get calls serviceModule
        // again.
        configStore = new ProvideComponentFactory(serviceModule, application);
        userPreferences = new CreateSecondaryClientFactory(serviceModule, application);
        // RemoteConfigSourceFactory needs no inputs; serviceModule turns what it produces into the
        // RemoteConfigSource.
        remoteConfigSource = new BindClientFactory(serviceModule, new RemoteConfigSourceFactory());
        availability = AppServiceFactory.create(appServiceModule, application);
        clipboardHelper = ProvideImageCacheFactory.create(imageModule, application);
        // Not shared: each inject method gets whatever ProvideEventFactory returns on that call.
        // It is built over an analytics tracker factory that takes the dateUtil provider.
        eventTracker = ProvideEventFactory.create(searchModule, AnalyticsTrackerFactory.create(dateUtil));
        // Both notifiers take userPreferences through a provider, so they get what it returns at
        // the time they are built.
        breakingNewsNotifier = new ProvideNotificationDispatcherFactory(notificationModule, application, userPreferences);
        dailyNewsNotifier = () -> ProvideNotificationFactory.provideNotification(
                notificationModule, application.get(), userPreferences.get());
        // Built with new, not through a module: every get is a new subscriber over another
        // userPreferences.get.
        newsTopicSubscriber = () -> new NewsTopicSubscriber(userPreferences.get());

        // newInstance takes plain values, so dateUtil and databaseHelper are resolved on every
        // get; the database module then wraps the DAO.
        articleCache = () -> ProvideLocalStoreFactory.provideLocalStore(
                databaseModule, ArticleCacheDao_Factory.newInstance(dateUtil.get(), databaseHelper.get()));
        // Unlike the other DAOs, the clip DAO also takes configStore.
        clipDao = () -> ProvideStoreFactory.provideStore(
                databaseModule, ClipDatabaseDao_Factory.newInstance(dateUtil.get(), configStore.get(), databaseHelper.get()));
        latestArticleListCache = () -> ProvideDaoFactory.provideDao(
                databaseModule, LatestArticleListDao_Factory.newInstance(dateUtil.get(), databaseHelper.get()));
        settingsDao = () -> ProvideCacheFactory.provideSettingsDao(
                databaseModule, NoticeDaoFactory.create(dateUtil.get(), databaseHelper.get()));
        // A new PublisherDaoFactory is made on every get, given providers rather than values, and
        // asked once for what it produces.
        publisherStore = () -> ProvideListFactory.providePublisherStore(
                databaseModule, new PublisherDaoFactory(dateUtil, configStore, databaseHelper).get());
        relatedArticleStore = () -> ProvideMapperFactory.provideRelatedArticleStore(
                databaseModule, RelatedArticleDaoFactory.create(dateUtil.get(), databaseHelper.get()));
        topTabStore = () -> ProvideWidgetFactory.provideTopTabStore(
                databaseModule, TopTabDaoFactory.create(dateUtil.get(), databaseHelper.get()));
        // Same pattern as publisherStore: a new TopicCacheFactory is made on each get and asked
        // once.
        itemCache = () -> ProvideHandlerFactory.provideItemCache(
                databaseModule, new TopicCacheFactory(dateUtil, databaseHelper).get());

        // The concrete factory takes providers and resolves them itself. The Bind wrapper around
        // it is what supplies the interface type the field holds.
        articleLoader = new BindArticleLoaderFactory(appModule,
                new ArticleLoaderFactory(io, main, dateUtil, newsRepository, articleCache));
        articleDeleter = new BindArticleDeleterFactory(appModule, new ArticleDeleterFactory(io, main, articleCache));
        // A local provider of the concrete type. The lambda on the next line reads it on each get
        // and returns its product through ProvideSyncFactory as an ArticleListLoader.
        Provider<ArticleListLoaderImpl> articleListLoaderImpl = new ArticleListLoaderFactory(io, main, articleCache);
        articleListLoader = () -> ProvideSyncFactory.proxyBindArticleListLoader(appModule, articleListLoaderImpl.get());
        // Fully qualified because domain.article has its own ArticleLoader, distinct from the
        // imported articles.ArticleLoader. This one reads relatedArticleStore instead of
        // articleCache.
        Provider<jp.co.valvilio.InfoseekNews.domain.article.ArticleLoaderImpl> relatedArticleLoaderImpl =
                new jp.co.valvilio.InfoseekNews.domain.article.ArticleLoaderFactory(io, main, dateUtil, newsRepository, relatedArticleStore);
        relatedArticleLoader = () -> ProvideNotifierFactory.proxyBindArticleEntryLoader(appModule, relatedArticleLoaderImpl.get());
        // The only use case given two caches, itemCache and articleCache, along with
        // sectionRepository.
        readFlagSetter = new BindReadFlagSetterFactory(appModule,
                new ReadFlagSetterFactory(io, main, dateUtil, sectionRepository, itemCache, articleCache));
        stringItemLoader = new BindStringItemLoaderFactory(appModule, new StringItemLoaderFactory(io, main, itemCache));

        // The tab use cases all take topTabStore's provider; the three that write (remove, order,
        // save) also take configStore.
        tabLoader = new BindTabLoaderFactory(appModule, new TabLoaderFactory(io, main, topTabStore));
        tabListLoader = new BindTabListLoaderFactory(appModule, new TabListLoaderFactory(io, main, topTabStore));
        stringListLoader = new BindStringListLoaderFactory(appModule, new StringListLoaderFactory(io, main, topTabStore));
        itemRemover = new BindItemRemoverFactory(appModule, new ItemRemoverFactory(io, main, configStore, topTabStore));
        tabOrderSaver = new BindTabOrderSaverFactory(appModule, new TabOrderSaverFactory(io, main, configStore, topTabStore));
        tabSaver = new BindTabSaverFactory(appModule, new TabSaverFactory(io, main, configStore, topTabStore));

        // Pairs providerRepository with settingsDao. itemLoader and stringStore go to the article
        // screen and to every feed presenter below.
        Provider<jp.co.valvilio.InfoseekNews.domain.article.ItemLoaderImpl> itemLoaderImpl =
                new ItemLoaderFactory(io, main, dateUtil, providerRepository, settingsDao);
        itemLoader = () -> ProvideBookmarkFactory.proxyBindItemLoader(appModule, itemLoaderImpl.get());
        stringStore = new BindStringStoreFactory(appModule, new StringStoreFactory(io, main, dateUtil, settingsDao));

        // Held with the factory's own type. The factory object is made once, here, while its get
        // runs inside the lambda, once per request.
        CachedItemLoaderFactory cachedItemLoaderImpl =
                new CachedItemLoaderFactory(io, main, dateUtil, topicRepository, publisherStore);
        cachedItemLoader = () -> ProvideArticleFactory.proxyBindCachedItemLoader(appModule, cachedItemLoaderImpl.get());
        IdListLoaderFactory idListLoaderImpl = new IdListLoaderFactory(io, main, publisherStore);
        idListLoader = () -> ProvideDataModelFactory.proxyBindIdListLoader(appModule, idListLoaderImpl.get());
        ItemByIdLoaderFactory itemByIdLoaderImpl = new ItemByIdLoaderFactory(io, main, publisherStore);
        itemByIdLoader = () -> ProvideTimelineFactory.proxyBindItemByIdLoader(appModule, itemByIdLoaderImpl.get());
        // tabReset and feedTabSaver write through publisherStore with configStore, as the tab
        // writers above do through topTabStore.
        tabReset = new BindTabResetFactory(appModule, new TabResetFactory(io, main, configStore, publisherStore));
        // Fully qualified to tell domain.publisher.TabSaver apart from the imported
        // domain.tab.TabSaver held in tabSaver.
        feedTabSaver = new BindFeedTabSaverFactory(appModule,
                new jp.co.valvilio.InfoseekNews.domain.publisher.TabSaverFactory(io, main, configStore, publisherStore));
        // Takes cachedFetcher, so health checks go through the shared HTTP client.
        HealthCheckerFactory healthCheckerImpl = new HealthCheckerFactory(io, main, cachedFetcher);
        healthChecker = () -> ProvideSettingsFactory.proxyBindHealthChecker(appModule, healthCheckerImpl.get());

        // Every clip use case from here on takes the same clipDao provider.
        clipAdder = new BindClipAdderFactory(appModule, new ClipAdderFactory(io, main, clipDao));
        ClipCountLoaderFactory clipCountLoaderImpl = new ClipCountLoaderFactory(io, main, clipDao);
        clipCountLoader = () -> ProvideAlarmFactory.proxyBindClipCountLoader(appModule, clipCountLoaderImpl.get());
        clipIdListLoader = new BindClipIdListLoaderFactory(appModule, new ClipIdListLoaderFactory(io, main, clipDao));
        // Besides the DAO, this clip loader also takes newsRepository and configStore; it is bound
        // as EventLoader.
        eventLoader = new BindEventLoaderFactory(appModule,
                new ClipLoaderFactory(io, main, dateUtil, configStore, newsRepository, clipDao));
        clipRemover = new BindClipRemoverFactory(appModule, new ClipRemoverFactory(io, main, clipDao));
        // clipSaver comes from EventReporterFactory and topicClipSaver from EventTrackerFactory,
        // both built over clipDao.
        clipSaver = new BindClipSaverFactory(appModule, new EventReporterFactory(io, main, clipDao));
        clipStatusChecker = new BindClipStatusCheckerFactory(appModule, new ClipStatusCheckerFactory(io, main, clipDao));
        topicClipSaver = new BindEventTrackerFactory(appModule, new EventTrackerFactory(io, main, clipDao));
        localClipIdListLoader = new BindLocalClipIdListLoaderFactory(appModule,
                new LocalClipIdListLoaderFactory(io, main, clipDao));

        // The article interactors differ by input. The batch and tag loaders use both
        // newsRepository and latestArticleListCache. The page loader and searcher use only the
        // repository, and the slug and single loaders only the cache.
        Provider<jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoaderImpl> articleBatchLoaderImpl =
                new ArticleBatchLoaderFactory(io, main, newsRepository, latestArticleListCache);
        articleBatchLoader = () -> ProvideFeedFactory.proxyBindArticleBatchLoader(appModule, articleBatchLoaderImpl.get());
        Provider<jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoaderImpl> articlePageLoaderImpl =
                new ArticlePageLoaderFactory(io, main, newsRepository);
        articlePageLoader = () -> ProvideResponseFactory.proxyBindArticlePageLoader(appModule, articlePageLoaderImpl.get());
        Provider<jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcherImpl> articleSearcherImpl =
                new ArticleSearcherFactory(io, main, newsRepository);
        articleSearcher = () -> ProvideRequestFactory.proxyBindArticleSearcher(appModule, articleSearcherImpl.get());
        Provider<jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoaderImpl> articleSlugLoaderImpl =
                new ArticleSlugLoaderFactory(io, main, latestArticleListCache);
        articleSlugLoader = () -> ProvideModelFactory.proxyBindArticleSlugLoader(appModule, articleSlugLoaderImpl.get());
        Provider<jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoaderImpl> articleTagLoaderImpl =
                new ArticleTagLoaderFactory(io, main, newsRepository, latestArticleListCache);
        articleTagLoader = () -> ProvideCommandFactory.proxyBindArticleTagLoader(appModule, articleTagLoaderImpl.get());
        singleArticleLoader = new BindSingleArticleLoaderFactory(appModule,
                new SingleArticleLoaderFactory(io, main, latestArticleListCache));

        // Combines the clock, configStore and both article caches; injectApplication hands the
        // result to the application.
        cacheCleaner = new BindCacheCleanerFactory(appModule,
                new CacheCleanerFactory(io, main, dateUtil, configStore, articleCache, latestArticleListCache));
        // Takes the eventTracker provider along with the clip, publisher and tab stores.
        dailyStatsRunner = new BindDailyStatsRunnerFactory(appModule, new DailyStatsRecorderFactory(
                io, main, dateUtil, configStore, clipDao, publisherStore, topTabStore, eventTracker));
    }

    /** One instance for the component's life, made on first use. */
    private static <T> Provider<T> shared(Provider<T> provider) {
        // DoubleCheck keeps the result of the first get, using double-checked locking, so
        // concurrent first calls still give one instance.
        return DoubleCheck.provider(provider);
    }

    public static ComponentBuilder builder() {
        // The only way to get a component, since the builder's constructor is private.
        return new ComponentBuilder();
    }

    public static final class ComponentBuilder {
        private ApplicationModule applicationModule;

        private ComponentBuilder() {
        }

        public ComponentBuilder applicationModule(ApplicationModule applicationModule) {
            // Rejects null at once with a NullPointerException.
            this.applicationModule = dagger.internal.Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException when applicationModule was never set, so no component
            // is built without an Application.
            dagger.internal.Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            return new AppComponent(applicationModule);
        }
    }

    @Override
    public void injectSplash(SplashActivity splashActivity) {
        // The splash screen receives only the event tracker.
        SplashActivityInjector.inject(splashActivity, eventTracker.get());
    }

    @Override
    public void injectFragment(BaseFragment baseFragment) {
        // Fragments and activities receive the same shared Navigator.
        BaseFragmentInjector.setNavigator(baseFragment, navigator.get());
    }

    @Override
    public void injectApplication(AndroidApplication androidApplication) {
        // Fills the application's eight fields one setter at a time. databaseHelper is the shared
        // helper, so the application and the DAOs use the same one.
        AndroidApplicationInjector.setClock(androidApplication, dateUtil.get());
        AndroidApplicationInjector.setDatabase(androidApplication, databaseHelper.get());
        AndroidApplicationInjector.setCacheCleaner(androidApplication, cacheCleaner.get());
        AndroidApplicationInjector.setPreferences(androidApplication, configStore.get());
        AndroidApplicationInjector.setTopicSubscriber(androidApplication, newsTopicSubscriber.get());
        AndroidApplicationInjector.setDailyStatsRecorder(androidApplication, dailyStatsRunner.get());
        AndroidApplicationInjector.setRemoteConfigSource(androidApplication, remoteConfigSource.get());
        AndroidApplicationInjector.setNotificationSettings(androidApplication, userPreferences.get());
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
        BaseActivityInjector.setNavigator(baseActivity, navigator.get());
    }

    @Override
    public void injectPublisher(PublisherActivity publisherActivity) {
        // Arguments follow the order of PublisherPresenterFactory.create. All six have different
        // types, so a wrong order fails to compile.
        PublisherActivityInjector.injectPresenter(publisherActivity, PublisherPresenterFactory.create(eventTracker.get(),
                itemByIdLoader.get(), idListLoader.get(), feedTabSaver.get(), tabReset.get(), articlePageLoader.get()));
    }

    @Override
    public void injectKeywordSearch(KeywordSearchActivity keywordSearchActivity) {
        // Keyword search uses stringListLoader, itemRemover and tabSaver, all of which read
        // topTabStore, plus articleTagLoader for results.
        KeywordSearchInjector.injectPresenter(keywordSearchActivity, KeywordSearchPresenterFactory.create(
                eventTracker.get(), stringListLoader.get(), itemRemover.get(), tabSaver.get(), articleTagLoader.get()));
    }

    @Override
    public void injectTop(TopActivity topActivity) {
        // The top screen's presenter gets configStore, userPreferences, remote config and
        // healthChecker along with tabListLoader.
        TopPresenterInjector.inject(topActivity, TopPresenterFactory.create(eventTracker.get(), configStore.get(),
                userPreferences.get(), remoteConfigSource.get(), healthChecker.get(), tabListLoader.get()));
    }

    @Override
    public void injectMaintenance(MaintenanceActivity maintenanceActivity) {
        // Only the Availability object; this method builds no presenter for the maintenance
        // screen.
        MaintenanceActivityInjector.setNetworkStatus(maintenanceActivity, availability.get());
    }

    @Override
    public void injectTabsFragment(TabsFragment tabsFragment) {
        // proxyNewTabsPresenter builds the presenter directly from the three values.
        TabsFragmentInjector.inject(tabsFragment, TabsPresenterFactory.proxyNewTabsPresenter(
                eventTracker.get(), tabLoader.get(), tabOrderSaver.get()));
    }

    @Override
    public void injectArticleDetails(ArticleDetailsActivity articleDetailsActivity) {
        // Thirteen arguments in the factory's order. dateUtil.get is called again in the next
        // statement for the date formatter, so each receives what that provider returns on its own
        // call.
        ArticleDetailsActivityInjector.injectPresenter(articleDetailsActivity, ArticleDetailsPresenterFactory.create(
                dateUtil.get(), clipboardHelper.get(), eventTracker.get(), healthChecker.get(), articleLoader.get(),
                articleDeleter.get(), clipCountLoader.get(), clipStatusChecker.get(), clipSaver.get(), clipAdder.get(),
                relatedArticleLoader.get(), itemLoader.get(), stringStore.get()));
        ArticleDetailsActivityInjector.injectDateFormatter(articleDetailsActivity, dateUtil.get());
    }

    @Override
    public void injectArticlePhoto(ArticlePhotoActivity articlePhotoActivity) {
        // Needs only the event tracker.
        ArticlePhotoPresenterInjector.injectPresenter(articlePhotoActivity, ArticlePhotoPresenterFactory.create(eventTracker.get()));
    }

    @Override
    public void injectTabPublishersView(
            jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers.PublishersFragment publishersTabFragment) {
        jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers.PublishersFragmentInjector.inject(publishersTabFragment,
                jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers.PublishersPresenterFactory.create(dateUtil.get(),
                        eventTracker.get(), idListLoader.get(), articleBatchLoader.get(), singleArticleLoader.get(),
                        articleListLoader.get(), clipIdListLoader.get(), clipSaver.get(), clipAdder.get(),
                        itemLoader.get(), stringStore.get()));
    }

    @Override
    public void injectTopListView(GenreFragment genreFragment) {
        // Fourteen arguments, the most of any screen. It is the only presenter given
        // readFlagSetter, stringItemLoader, localClipIdListLoader, topicClipSaver and
        // articleSearcher.
        GenreFragmentInjector.inject(genreFragment, GenrePresenterFactory.create(dateUtil.get(), eventTracker.get(),
                readFlagSetter.get(), stringItemLoader.get(), localClipIdListLoader.get(), topicClipSaver.get(),
                clipRemover.get(), articleSearcher.get(), articleListLoader.get(), clipIdListLoader.get(),
                clipSaver.get(), clipAdder.get(), itemLoader.get(), stringStore.get()));
    }

    @Override
    public void injectTabKeywordView(KeywordFragment keywordFragment) {
        // The tag and slug loaders both read latestArticleListCache. The last five arguments are
        // the same clip and item providers the feed and publishers tabs receive.
        KeywordTabInjector.inject(keywordFragment, KeywordTabPresenterFactory.newInstance(dateUtil.get(),
                eventTracker.get(), articleTagLoader.get(), articleSlugLoader.get(), articleListLoader.get(),
                clipIdListLoader.get(), clipSaver.get(), clipAdder.get(), itemLoader.get(), stringStore.get()));
    }

    @Override
    public void injectTabClipView(ClipFragment clipFragment) {
        // The clip tab gets eventLoader, which reads clips through clipDao, and configStore, but
        // not clipIdListLoader or clipSaver.
        ClipFragmentInjector.inject(clipFragment, ClipPresenterFactory.newInstance(dateUtil.get(), eventTracker.get(),
                configStore.get(), articleListLoader.get(), eventLoader.get(), clipRemover.get(), clipAdder.get(),
                itemLoader.get(), stringStore.get()));
    }

    @Override
    public void injectKeywordsFragment(KeywordsFragment keywordsFragment) {
        // The settings keyword list uses the same stringListLoader and tabSaver as keyword search,
        // without itemRemover.
        KeywordFragmentInjector.inject(keywordsFragment, KeywordPresenterFactory.proxyNewKeywordPresenter(
                eventTracker.get(), stringListLoader.get(), tabSaver.get()));
    }

    @Override
    public void injectPublisherTabs(PublishersFragment publishersFragment) {
        // The settings publisher list reads through cachedItemLoader and idListLoader and writes
        // through feedTabSaver and tabReset.
        PublishersFragmentInjector.injectPresenter(publishersFragment, PublishersPresenterFactory.newInstance(
                eventTracker.get(), configStore.get(), cachedItemLoader.get(), idListLoader.get(),
                feedTabSaver.get(), tabReset.get()));
    }

    @Override
    public void injectMainSettings(MainSettingsActivity mainSettingsActivity) {
        // The main settings screen gets two fields directly rather than a presenter.
        SettingsMainInjector.setEventTracker(mainSettingsActivity, eventTracker.get());
        SettingsMainInjector.setPreferences(mainSettingsActivity, userPreferences.get());
    }

    @Override
    public void injectNotificationsSettings(NotificationsSettingsActivity notificationsSettingsActivity) {
        // The presenter gets the same kind of Availability the maintenance screen receives,
        // together with userPreferences and newsTopicSubscriber.
        NotificationsSettingsActivity_MembersInjector.injectPresenter(notificationsSettingsActivity,
                NotificationsSettingsPresenter_Factory.newInstance(availability.get(), userPreferences.get(),
                        newsTopicSubscriber.get(), eventTracker.get()));
    }

    @Override
    public void injectBrowser(BrowserActivity browserActivity) {
        // The browser presenter takes nothing from the graph.
        BrowserPresenterInjector.injectPresenter(browserActivity, BrowserPresenterFactory.create());
    }

    @Override
    public void injectPushNotification(PushNotificationHandler pushNotificationHandler) {
        // The push handler gets both notifiers, the subscriber, tracker, clock and preferences.
        // The notifiers were built from their own userPreferences.get calls, separate from the one
        // injected last.
        PushNotificationInjector.injectBreakingNewsSender(pushNotificationHandler, breakingNewsNotifier.get());
        PushNotificationInjector.injectDateUtil(pushNotificationHandler, dateUtil.get());
        PushNotificationInjector.injectNewsNotifier(pushNotificationHandler, dailyNewsNotifier.get());
        PushNotificationInjector.injectTopicSubscriber(pushNotificationHandler, newsTopicSubscriber.get());
        PushNotificationInjector.injectTracker(pushNotificationHandler, eventTracker.get());
        PushNotificationInjector.injectPreferences(pushNotificationHandler, userPreferences.get());
    }

    @Override
    public void injectApplicationStart(ApplicationStartActivity applicationStartActivity) {
        // dailyNewsNotifier calls notificationModule again on each get, so this screen and the
        // push handler each get what that call returns.
        ApplicationStartInjector.injectDailyNewsNotifier(applicationStartActivity, dailyNewsNotifier.get());
        ApplicationStartInjector.injectEventTracker(applicationStartActivity, eventTracker.get());
    }
}
