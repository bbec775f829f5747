/*
 * Caches related-article lists per article id in related_article_list, storing each list as a blob
 * that FeedMapper writes and reads. loadRelatedArticles decodes the blob back into an
 * ArticleLinkList and trims it to maxCount. saveRelatedArticles inserts the row, or replaces its
 * blob and cache date when one already exists. Each method opens and closes its own database
 * handle, and failures give null or leave the table unchanged.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.valvilio.InfoseekNews.cache.mapper.FeedMapper;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class RelatedArticleDao implements RelatedArticleStore {
    private final DateUtil clock;
    private final DatabaseHelper databaseHelper;

    RelatedArticleDao(DateUtil clock, DatabaseHelper databaseHelper) {
        this.clock = clock;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public ArticleLinkList loadRelatedArticles(String articleId, int maxCount) {
        try {
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            String sql = " SELECT * " +
                    " FROM related_article_list" +
                    " WHERE article_id = ?";
            String[] args = {articleId};
            Cursor cursor = database.rawQuery(sql, args);
            ArticleLinkList articles = null;
            if (cursor.moveToFirst()) {
                // FeedMapper.readFeed rebuilds the list from the id, the blob and the cache date;
                // a null result is returned unchanged.
                articles = FeedMapper.readFeed(cursor.getString(cursor.getColumnIndex("article_id")),
                        cursor.getBlob(cursor.getColumnIndex("related_articles")),
                        cursor.getString(cursor.getColumnIndex("cache_date")));
                // Trims in place. Example: 10 stored links with maxCount 5 clear indices 5 to 9,
                // leaving 5. A negative maxCount makes subList throw, and the outer catch returns
                // null.
                if (articles != null && articles.size() > maxCount) {
                    articles.subList(maxCount, articles.size()).clear();
                }
            }
            cursor.close();
            database.close();
            return articles;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void saveRelatedArticles(ArticleLinkList relatedArticles) {
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("article_id", relatedArticles.id);
                values.put("related_articles", FeedMapper.writeFeed(relatedArticles));
                values.put("cache_date", DateUtil.normalizeToUtc(clock.nowIso()));
                // With CONFLICT_IGNORE, insertWithOnConflict returns -1 when the row is ignored.
                // id <= 0 then falls back to updating the existing row for this article id with
                // the new blob and cache date.
                long id = database.insertWithOnConflict("related_article_list", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                if (id <= 0) database.update("related_article_list", values, "article_id = ?", new String[]{relatedArticles.id});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }
}
