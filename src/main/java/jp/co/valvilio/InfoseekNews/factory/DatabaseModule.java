package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.ArticleCacheDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao;
import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListDao;
import jp.co.valvilio.InfoseekNews.cache.NoticeDao;
import jp.co.valvilio.InfoseekNews.cache.PublisherDao;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.cache.RelatedArticleDao;
import jp.co.valvilio.InfoseekNews.cache.RelatedArticleStore;
import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.cache.SqliteTopicCache;
import jp.co.valvilio.InfoseekNews.cache.TopTabDao;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Apart from createDatabaseHelper, every method returns its argument unchanged. The method names
 * do not match the types they bind, so go by the types.
 */
class DatabaseModule {
  /**
   * Creates a new instance of {@link DatabaseHelper}.
   */
  DatabaseHelper createDatabaseHelper(Application app, DateUtil dateUtil) {
    // A new helper is built on every call, each for the same file name, so callers that need one
    // helper must share the result.
    return new DatabaseHelper(app, "database_v2.db", null, dateUtil, 1);
  }

  /**
   * Bind the implementation of {@link ArticleCache}.
   */
  ArticleCache bindStore(ArticleCacheDao cache) {
    return cache;
  }

  /**
   * Bind the implementation of {@link ClipDao}.
   */
  ClipDao bindCache(ClipDatabaseDao group) {
    return group;
  }

  /**
   * Bind the implementation of {@link LatestArticleListCache}.
   */
  LatestArticleListCache bindReader(LatestArticleListDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link SettingsDao}.
   */
  SettingsDao bindWriter(NoticeDao dao) {
    // NoticeDao is what callers get when they ask for SettingsDao.
    return dao;
  }

  /**
   * Bind the implementation of {@link PublisherStore}.
   */
  PublisherStore bindIndex(PublisherDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link RelatedArticleStore}.
   */
  RelatedArticleStore bindQuery(RelatedArticleDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link TopTabStore}.
   */
  TopTabStore bindSync(TopTabDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link ItemCache}.
   */
  ItemCache bindTask(SqliteTopicCache dao) {
    // SqliteTopicCache is what callers get when they ask for ItemCache.
    return dao;
  }
}
