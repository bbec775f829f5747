/*
 * Opens a DatabaseHelper on a fresh file and checks the schema it creates on first use. The check
 * covers the exact table list, a trigger that deletes an article's related list together with the
 * article, and the ten seeded top tabs in position order, which all share one valid date stamp.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsEveryTableTheTriggerAndTheSeededTopTabs() {
        // Version 1 is passed as the schema version, and the DateUtil is the one the helper uses
        // for the seed dates.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(),
                "news.db", null, new DateUtil(), 1);
        // getWritableDatabase is what triggers table creation and seeding.
        SQLiteDatabase db = helper.getWritableDatabase();

        List<String> tables = column(db, "SELECT name FROM sqlite_master WHERE type = 'table' "
                + "AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name");
        assertEquals(List.of("article", "clippable", "latest_article_list", "notice", "publisher",
                "related_article_list", "top_tab", "topic_list"), tables);

        // The article row only needs an id, a blob and a date for the trigger to have something to
        // act on.
        db.execSQL("INSERT INTO article (article_id, article, cache_date) VALUES ('a1', x'00', '2020')");
        db.execSQL("INSERT INTO related_article_list VALUES ('a1', x'00', '2020')");
        db.execSQL("DELETE FROM article WHERE article_id = 'a1'");
        // The related list row disappears with no delete of its own, which shows that a trigger on
        // article deletion removes it.
        assertEquals(List.of(), column(db, "SELECT article_id FROM related_article_list"));

        assertEquals(List.of("genre_all", "genre_entertainment", "genre_poli-soci", "genre_sports",
                        "genre_busi-econ", "genre_world", "genre_it", "genre_life", "publishers", "clip"),
                column(db, "SELECT id FROM top_tab WHERE is_displayed = 1 ORDER BY position"));
        // All seeded rows collapse to one distinct "added|display_start" string, so the seed
        // stamped every tab with the same pair.
        List<String> dates = column(db, "SELECT DISTINCT added_date || '|' || display_start_date FROM top_tab");
        assertEquals(1, dates.size());
        // Only the added_date half, before the "|", is checked as a valid date-time.
        assertTrue(dates.get(0), DateUtil.isValidDateTime(dates.get(0).split("\\|")[0]));
    }

    private static List<String> column(SQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        // try-with-resources closes the cursor even if an assertion fails while reading.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Only the first column is read, as a string, in the order the SQL returned the
                // rows.
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
