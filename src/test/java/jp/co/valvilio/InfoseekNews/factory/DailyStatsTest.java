/*
 * Checks the daily stats job end to end. One clip, one favourite publisher and one keyword tab are
 * stored first. Executing the recorder must write the record date to config, and the analytics SDK
 * must post a daily_stats event with those values to the server's events URL. The manifest
 * metadata pointing the SDK at that URL is written before the init provider is set up, so those
 * two steps must stay in this order.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valvilio.tech.mobile.analytics.AnalyticsInitProvider;

import java.nio.file.Paths;

import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTrackerFactory;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.PublisherDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRecorderFactory;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyStatsTest {
    private final DataLayer data = new DataLayer();

    @After
    public void tearDown() {
        data.close();
    }

    @Test
    public void reportsDailyStatsToTheEndpointThenRecordsTheDate() throws Throwable {
        data.startServer(Paths.get("stubs/server/data"));
        shadowOf(data.app.getPackageManager()).getInternalMutablePackageInfo(data.app.getPackageName()).applicationInfo
                .metaData.putString("com.valvilio.tech.mobile.analytics.RATEndpoint", data.server.eventsUrl());
        // setupContentProvider creates the provider and calls its onCreate after the endpoint
        // metadata is already in place.
        Robolectric.setupContentProvider(AnalyticsInitProvider.class);
        ClipDao clips = ClipDatabaseDao_Factory.newInstance(data.clock, data.config, data.database);
        PublisherStore publishers = PublisherDaoFactory.create(data.clock, data.config, data.database);
        TopTabStore tabs = TopTabDaoFactory.create(data.clock, data.database);
        clips.addArticleClip("a1", "sports", "見出し", "", "通信社");
        KanaEntryList served = new KanaEntryList();
        // Publisher id 3 is marked favourite below and is expected in the event as
        // favorite_publishers [3].
        served.add(new KanaEntry(3, "ka", "通信社", "", ""));
        publishers.savePublishers(served);
        publishers.markFavorite(3);
        tabs.addKeyword("台風");
        // There is no record date before execute, so the non-null value checked afterwards comes
        // from this run.
        assertNull(data.config.getString("rat.last_daily_stats_record_date", null));

        DailyStatsRecorderFactory.create(data.io, data.main, data.clock, data.config, clips, publishers, tabs,
                AnalyticsTrackerFactory.newInstance(data.clock)).execute();

        assertNotNull(data.config.getString("rat.last_daily_stats_record_date", null));
        // The check below polls the server's received bodies every 50 ms, for up to 30 seconds,
        // because the event may arrive after execute returns. It waits for one daily_stats body
        // carrying all the expected fields: one clip, publisher 3, the keyword, and the keyword
        // tab with days_displayed 0.
        long end = System.currentTimeMillis() + 30000;
        while (!data.server.receivedEvents().stream().anyMatch(body -> body.contains("\"etype\":\"daily_stats\"")
                && body.contains("\"clip_count\":1") && body.contains("\"favorite_publishers\":[3]")
                && body.contains("\"registered_keywords\":[\"台風\"]")
                && body.contains("{\"type\":\"keyword\",\"subtype\":\"台風\",\"days_displayed\":0}"))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
