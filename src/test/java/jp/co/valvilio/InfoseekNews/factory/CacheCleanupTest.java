/*
 * Seeds article, related_article_list and latest_article_list with one older and one newer row
 * each, using raw SQL. It then runs the cache cleaner with a cutoff between the two dates. It
 * checks that only the newer rows remain and that the clear date is recorded in config. DataLayer
 * supplies the database, clock, config and executors, and is closed after each test.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ArticleCacheDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListDao_Factory;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleanerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanupTest {
    private final DataLayer data = new DataLayer();

    @After
    public void tearDown() {
        data.close();
    }

    @Test
    public void rowsOlderThanTheDateLeaveAndNewerOnesStay() {
        // Rows are inserted directly so their cache_date can be chosen. The blob value is never
        // read in this test.
        SQLiteDatabase db = data.database.getWritableDatabase();
        for (String[] row : new String[][]{{"old", "2026-01-01T00:00:00Z"}, {"new", "2026-03-01T00:00:00Z"}}) {
            db.execSQL("INSERT INTO article (article_id, article, cache_date) VALUES (?, x'00', ?)", row);
            db.execSQL("INSERT INTO related_article_list VALUES (?, x'00', ?)", row);
            db.execSQL("INSERT INTO latest_article_list VALUES ('genre', ?, x'00', ?)", row);
        }
        db.close();

        // The cutoff's +09:00 offset makes it the same instant as midnight UTC, which still falls
        // between the two seeded UTC dates.
        CacheCleanerFactory.provideInstance(data.io, data.main, data.clock, data.config,
                ArticleCacheDao_Factory.newInstance(data.clock, data.database),
                LatestArticleListDao_Factory.newInstance(data.clock, data.database))
                .clear("2026-02-01T09:00:00+09:00");

        assertEquals(List.of("new"), column("SELECT article_id FROM article"));
        assertEquals(List.of("new"), column("SELECT article_id FROM related_article_list"));
        assertEquals(List.of("new"), column("SELECT subtype FROM latest_article_list"));
        assertTrue(data.config.getString("cache.last_old_cache_clear_date", null) != null);
    }

    /**
     * Reads the first column of every row as a string, in the order the query returns them.
     */
    private List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        SQLiteDatabase db = data.database.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
