/*
 * Supplies Robolectric tests with the app's data layer, built through the same modules and
 * Provide* factories the app uses. It provides a DatabaseHelper with a plain DateUtil, a
 * ConfigStore and both scheduler providers. On request it also builds an OkHttp client and an
 * ArticleApi aimed at a local news server. The constructor swaps RxJava's io and main schedulers
 * for trampoline, so loaders finish, callbacks included, before their call returns. Tests call
 * close() in @After so that the next test starts with no server, no URL properties and the default
 * scheduler hooks.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.file.Path;
import java.nio.file.Paths;

import jp.co.valvilio.InfoseekNews.api.ArticleApi;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.IoSchedulerProvider;
import jp.co.valvilio.InfoseekNews.domain.MainSchedulerProvider;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;

import newsreader.stub.NewsApiServer;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

/**
 * The data layer joined as the app's modules and factories join it, with the io and main
 * schedulers run in place so each call has finished when it returns.
 */
final class DataLayer {
    final Application app = RuntimeEnvironment.getApplication();
    final DateUtil clock = new DateUtil();
    final DatabaseHelper database = ProvideDatabaseHelperFactory.provideDatabaseHelper(new DatabaseModule(), app, clock);
    final ConfigStore config = ProvideComponentFactory.proxyCreateConfigStore(new ServiceModule(), app);
    final SchedulerProvider io = new IoSchedulerProvider();
    final SchedulerProvider main = new MainSchedulerProvider();
    /**
     * Null until startServer runs; close checks for that before stopping it.
     */
    NewsApiServer server;

    DataLayer() {
        // Trampoline runs each task on the calling thread, so io work happens in place instead of
        // on a pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The main-thread hook is replaced too, so results reach the callbacks without any looper
        // having to be idled.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** Starts the stand-in news server on dataDir and points the app's URL settings at it. */
    void startServer(Path dataDir) {
        server = NewsApiServer.start(0, dataDir);
        System.setProperty("newsreader.api.base", server.baseUrl());
        // Both addresses come from the same server, so the data endpoints and the health check
        // always point at one place.
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
    }

    ArticleApi api() {
        // Every call starts a new server on the shared data directory and overwrites the server
        // field; close stops only the last one started.
        startServer(Paths.get("stubs/server/data"));
        return ProvideNewsApiFactory.provideNewsApi(new NetworkModule(), client());
    }

    OkHttpClient client() {
        // The builder and the cached client come from the same CacheModule instance, the same way
        // the app wires them.
        CacheModule module = new CacheModule();
        return ProvideCachedClientFactory.provideCachedClient(module, app,
                ProvideOkHttpClientBuilderFactory.provideOkHttpClient(module));
    }

    void close() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("newsreader.api.base");
        System.clearProperty("newsreader.healthcheck.url");
        // Both resets restore the default scheduler handlers, undoing the constructor's changes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
