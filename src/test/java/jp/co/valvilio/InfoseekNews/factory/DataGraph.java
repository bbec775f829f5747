/*
 * Builds one object graph for Robolectric tests. The news server is started only while the static
 * field is still null, so later graphs reuse it, and its base URL is published as a system
 * property. A single ArticleApi is then wired into the three repositories, and one DatabaseHelper
 * into the five caches, with every cache sharing the same Clock and database. Tests read the
 * public fields and raise clock.aheadSeconds to move the caches' notion of now forward. They count
 * stored rows with rows(), and wait for work posted back to the main looper with await or
 * awaitCompletion.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import android.database.DatabaseUtils;

import java.nio.file.Paths;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.ArticleCacheDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.NoticeDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.RelatedArticleDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.RelatedArticleStore;
import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.cache.TopicCacheFactory;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.data.NewsRepositoryFactory;
import jp.co.valvilio.InfoseekNews.data.ProviderRepository;
import jp.co.valvilio.InfoseekNews.data.ProviderRepositoryFactory;
import jp.co.valvilio.InfoseekNews.data.SectionRepository;
import jp.co.valvilio.InfoseekNews.data.SectionRepositoryFactory;
import jp.co.valvilio.InfoseekNews.api.ArticleApi;
import jp.co.valvilio.InfoseekNews.domain.IoSchedulerProvider;
import jp.co.valvilio.InfoseekNews.domain.MainSchedulerProvider;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;

import newsreader.stub.NewsApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test wiring: the data layer joined through factory/'s modules and Provide* factories, a real
 * DatabaseHelper and the Retrofit API pointed at the stand-in news server.
 */
public final class DataGraph {
    /**
     * Shared by every DataGraph instance and never stopped here; the first constructor to run
     * fills it while holding the class lock.
     */
    private static NewsApiServer server;

    /** DateUtil whose now can be moved forward, to age what the caches hold. */
    public static final class Clock extends DateUtil {
        /**
         * Seconds added to the fixed start instant; setting it to 86400 makes nowIso report a
         * moment exactly one day after start.
         */
        public long aheadSeconds;
        /**
         * Captured once per Clock and cut to whole seconds, so the formatted string never carries
         * a fraction of a second and repeated calls agree until aheadSeconds changes.
         */
        private final Instant start = Instant.now().truncatedTo(ChronoUnit.SECONDS);

        @Override
        public String nowIso() {
            // ISO_INSTANT formats in UTC with a trailing Z, whatever the machine's time zone.
            return DateTimeFormatter.ISO_INSTANT.format(start.plusSeconds(aheadSeconds));
        }
    }

    public final Clock clock = new Clock();
    public final SchedulerProvider io = new IoSchedulerProvider();
    public final SchedulerProvider main = new MainSchedulerProvider();
    public final DatabaseHelper db;
    public final NewsRepository news;
    public final SectionRepository sections;
    public final ProviderRepository notices;
    public final ArticleCache articles;
    public final RelatedArticleStore related;
    public final ItemCache topics;
    public final LatestArticleListCache latest;
    public final SettingsDao settings;

    public DataGraph() {
        // Locking on the class keeps two graphs built at the same time from both seeing null and
        // starting two servers.
        synchronized (DataGraph.class) {
            if (server == null) {
                // The listening port is passed as 0, and the real address is always read back
                // through baseUrl rather than assumed.
                server = NewsApiServer.start(0, Paths.get("stubs/server/data"));
            }
        }
        // Set before any network module or factory is created, so anything that reads this
        // property while the client is built sees this server's address.
        System.setProperty("newsreader.api.base", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        CacheModule cacheModule = new CacheModule();
        NetworkModule network = new NetworkModule();
        DatabaseModule database = new DatabaseModule();

        // The OkHttp builder feeds the cached-client factory, and its client feeds provideNewsApi;
        // the application is handed over as a lambda provider, and get() resolves it at once.
        ArticleApi api = ProvideNewsApiFactory.provideNewsApi(network, ProvideCachedClientFactory.create(
                cacheModule, () -> app, ProvideOkHttpClientBuilderFactory.create(cacheModule)).get());
        // All three repositories wrap this same api instance, so they all talk to the one server.
        news = ProvideApiFactory.provideNewsRepository(network, NewsRepositoryFactory.create(api));
        sections = ProvideSearchApiFactory.provideSearchApi(network, SectionRepositoryFactory.create(api));
        notices = ProvideFeedServiceFactory.provideFeedService(network, ProviderRepositoryFactory.create(api));

        // The helper and every cache below receive the same clock and db, so a single change to
        // aheadSeconds is seen by all of them at once.
        db = ProvideDatabaseHelperFactory.provideDatabaseHelper(database, app, clock);
        articles = ProvideLocalStoreFactory.provideLocalStore(database, ArticleCacheDao_Factory.newInstance(clock, db));
        related = ProvideMapperFactory.provideRelatedArticleStore(database, RelatedArticleDaoFactory.create(clock, db));
        topics = ProvideHandlerFactory.provideItemCache(database, TopicCacheFactory.create(clock, db));
        latest = ProvideDaoFactory.provideDao(database, LatestArticleListDao_Factory.newInstance(clock, db));
        settings = ProvideCacheFactory.provideSettingsDao(database, NoticeDaoFactory.create(clock, db));
    }

    /**
     * Counts the rows of table through the readable database; comparing counts before and after a
     * load shows what a cache stored.
     */
    public long rows(String table) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    /** Runs the main looper until the io work has handed a result over, for at most 10 s. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // 1000 rounds of a 10 ms sleep give the 10 s limit; the loop stops early as soon as result
        // holds a value.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            // Idling the main looper runs the callbacks that the main scheduler posted, and it is
            // those callbacks that set result.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Still null when the limit runs out, so a caller sees null rather than an exception.
        return result.get();
    }

    /** For work with no callback: waits until it posts its completion to the main looper. */
    public static void awaitCompletion() throws InterruptedException {
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        // Sleeps while the looper is still idle, that is, while nothing has yet been posted to it;
        // the loop ends as soon as something is queued, or after 10 s.
        for (int i = 0; i < 1000 && looper.isIdle(); i++) {
            Thread.sleep(10);
        }
        // Runs whatever was posted, including the completion; after a timeout this simply finds
        // nothing to run.
        looper.idle();
    }
}
