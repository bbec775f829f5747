/*
 * Checks two limits of EventDatabase and DeliveryManager without going through the SDK's provider.
 * Events go out in batches of at most sixteen and leave the store once sent. The store also caps
 * its rows at 5000. The database named rules is filled directly before delivery starts.
 */
package com.valvilio.tech.mobile.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;

import newsreader.stub.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeliveryRulesTest {
    private final EventDatabase store = new EventDatabase(RuntimeEnvironment.getApplication(), "rules");

    private static int count(String body, String part) {
        // split with limit -1 keeps trailing empty pieces, so n occurrences always give n+1
        // pieces. For example, a body with two "n": gives 3 pieces, so the count is 2. part is
        // read as a regex, and these parts contain no special characters.
        return body.split(part, -1).length - 1;
    }

    @Test
    public void deliversAtMostSixteenEventsABatchAndDeletesWhatWasSent() throws Exception {
        for (int i = 0; i < 20; i++) {
            store.addRecord("{\"n\":" + i + "}");
        }
        NewsApiServer server = NewsApiServer.start(0, Paths.get("stubs/server/data"));
        AnalyticsInitializer.initialize(RuntimeEnvironment.getApplication());
        try {
            // The manager is not kept: the test relies on construction alone to start flushing,
            // with a zero-second interval so nothing waits.
            new DeliveryManager(store, Executors.newSingleThreadExecutor(), new HttpSender(server.eventsUrl()),
                    new FlushPolicy() {
                        @Override
                        public int getIntervalSeconds() {
                            return 0;
                        }
                    });
            long end = System.currentTimeMillis() + 10000;
            // Waits for both the store to empty and two bodies to arrive, since 20 rows at 16 a
            // batch take two requests: 16, then 4.
            while (store.size() > 0 || server.receivedEvents().size() < 2) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
            List<String> bodies = server.receivedEvents();
            assertEquals(2, bodies.size());
            assertEquals(16, count(bodies.get(0), "\"n\":"));
            // The oldest row goes out first, inside a body that begins cpkg_none= followed by a
            // JSON array.
            assertTrue(bodies.get(0).startsWith("cpkg_none=[{\"n\":0}"));
            assertEquals(4, count(bodies.get(1), "\"n\":"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void storeKeepsAtMost5000Rows() {
        // 5001 inserts, one over the cap; the count must stay at 5000.
        for (int i = 0; i < 5001; i++) {
            store.addRecord("{\"n\":" + i + "}");
        }
        assertEquals(5000, store.size());
    }
}
