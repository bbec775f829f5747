/*
 * End-to-end tests of the analytics SDK under Robolectric. Each test starts a local NewsApiServer
 * and points the SDK's endpoint meta-data at it. It then starts the SDK through its init provider
 * and polls until the server has received matching event bodies. Events are kept in an
 * EventDatabase named database_analytics until delivered, which lets one test watch them wait
 * while the server is down. startSdk and await are static because RatEventTrackerTest reuses them.
 */
package com.valvilio.tech.mobile.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTrackerFactory;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

import newsreader.stub.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK started as the app starts it (its provider), delivering to the news stand-in's events endpoint. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDeliveryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Port 0 lets the system pick a free port, which eventsUrl then reports. The field is not
     * final because one test replaces the server after restarting it on the same port.
     */
    private NewsApiServer server = NewsApiServer.start(0, Paths.get("stubs/server/data"));

    @After
    public void stopServer() {
        // Stops whichever server the field holds by then, including one restarted inside a test.
        server.stop();
    }

    /** Points the RATEndpoint meta-data at url, then lets Android's provider start the SDK. */
    public static void startSdk(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // Written into Robolectric's package info before the provider exists, because
        // setupContentProvider creates the provider and runs its onCreate at once.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.valvilio.tech.mobile.analytics.RATEndpoint", url);
        Robolectric.setupContentProvider(AnalyticsInitProvider.class);
    }

    /** The app's search event, as the search screen tracks it. */
    private static void trackSearch(String keyword) {
        // Goes through the app's own tracker factory, so the test also covers how the app maps a
        // search to its etype and screen fields.
        AnalyticsTrackerFactory.newInstance(new DateUtil()).trackKeywordSearch(keyword);
    }

    /**
     * True only when one single received body contains every part; parts spread over different
     * bodies do not count. Matching is on raw substrings, so key order and spacing must match
     * exactly, e.g. "etype":"search" with no space after the colon.
     */
    private boolean received(String... parts) {
        return server.receivedEvents().stream().anyMatch(body -> {
            for (String part : parts) {
                if (!body.contains(part)) return false;
            }
            return true;
        });
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 30 s and fails the test on timeout; a condition already true
        // returns at once, without sleeping.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void appEventReachesTheEndpointAsPost() throws Exception {
        startSdk(server.eventsUrl());
        trackSearch("台風");
        // All three fields must appear in the same request body.
        await(() -> received("\"etype\":\"search\"", "\"screen\":\"keyword_search\"", "\"keyword\":\"台風\""));
    }

    @Test
    public void eventsStayStoredWhileEndpointIsDownAndGoOutOnceBack() throws Exception {
        String url = server.eventsUrl();
        // The port is kept so the server can come back at the exact address the SDK was given.
        int port = URI.create(url).getPort();
        // Stopped before the SDK starts, so every delivery attempt fails from the first one.
        server.stop();
        startSdk(url);
        trackSearch("地震");
        // Opens the SDK's database by name so the test can inspect the stored rows directly.
        EventDatabase store = new EventDatabase(app, "database_analytics");
        await(() -> store.size() == 1);
        Thread.sleep(500); // several failed deliveries
        // After those failures the event must still be stored, as the first row loadRecords(16)
        // returns.
        assertTrue(store.loadRecords(16).iterator().next().contains("地震"));

        // Back on the old port with no further call from the test, so the SDK has to retry by
        // itself for the next two waits to pass.
        server = NewsApiServer.start(port, Paths.get("stubs/server/data"));
        await(() -> received("\"keyword\":\"地震\""));
        // The row must also leave the store once the server has the event.
        await(() -> store.size() == 0);
    }

    @Test
    public void launchEventsAreRecordedOnceTheSdkIsInitialised() throws Exception {
        startSdk(server.eventsUrl());
        // The test expects creating one activity to make the SDK send a _rem_launch event and, on
        // this first start, a _rem_install event carrying the SDK and app versions.
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> received("\"etype\":\"_rem_launch\""));
        await(() -> received("\"etype\":\"_rem_install\"", "\"sdk_info\":\"7.0.0\"", "\"app_info\":\"2.3.3\""));
        // Internal install events are checked in a second database, database_analytics_sdk, not at
        // the server.
        EventDatabase installStore = new EventDatabase(app, "database_analytics_sdk");
        await(() -> installStore.loadRecords(16).stream().anyMatch(record ->
                record.contains("\"etype\":\"_rem_internal_install\"") && record.contains("\"sdk_info\":\"7.0.0\"")));
    }
}
