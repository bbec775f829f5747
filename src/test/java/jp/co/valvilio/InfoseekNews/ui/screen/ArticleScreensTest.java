package jp.co.valvilio.InfoseekNews.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.List;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.cache.ArticleCacheDao_Factory;
import jp.co.valvilio.InfoseekNews.m.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.RelatedArticleItemView;

import newsreader.stub.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ArticleScreensTest {
    private static final String A01_TITLE = "紅白歌合戦の出場歌手が決定、初出場は8組";
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsApiServer server;

    @Before
    public void startServer() {
        server = NewsApiServer.start(0, Paths.get("stubs/server/data"));
        System.setProperty("newsreader.api.base", server.baseUrl());
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("newsreader.api.base");
        System.clearProperty("newsreader.healthcheck.url");
    }

    @Test
    public void detailsShowTheArticleMarkItReadAndOpenARelatedOne() throws Exception {
        Activity screen = Launcher.follow(Robolectric.buildActivity(ArticleDetailsActivity.class,
                ArticleDetailsActivity.createIntent(app, "a01")).setup().get());

        List<String> texts = Launcher.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(A01_TITLE));
        assertTrue(texts.toString(), texts.contains("みらい新聞 - 2026年12月14日 8時30分"));
        assertTrue(texts.toString(), texts.contains("番組公式サイト"));
        assertTrue(texts.toString(), texts.contains("話題の映画が3週連続で興行収入首位"));
        String body = shadowOf((WebView) screen.findViewById(R.id.isnarticle_contents)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<style") && body.contains("年末恒例の歌番組"));
        DatabaseHelper database = new DatabaseHelper(app, "database_v2.db", null, new DateUtil(), 1);
        assertTrue(ArticleCacheDao_Factory.newInstance(new DateUtil(), database).getReadArticleIds().contains("a01"));

        find(screen.getWindow().getDecorView(), RelatedArticleItemView.class).performClick();
        Intent related = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("a02", related.getStringExtra("article_id"));
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
