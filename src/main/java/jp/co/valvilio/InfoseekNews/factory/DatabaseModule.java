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
 * Apart from createDatabaseHelper, every method returns its argument unchanged.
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
  ArticleCache bindArticleCache(ArticleCacheDao cache) {
    return cache;
  }

  /**
   * Bind the implementation of {@link ClipDao}.
   */
  ClipDao bindClipDao(ClipDatabaseDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link LatestArticleListCache}.
   */
  LatestArticleListCache bindLatestArticleListCache(LatestArticleListDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link SettingsDao}.
   */
  SettingsDao bindSettingsDao(NoticeDao dao) {
    // NoticeDao is what callers get when they ask for SettingsDao.
    return dao;
  }

  /**
   * Bind the implementation of {@link PublisherStore}.
   */
  PublisherStore bindPublisherStore(PublisherDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link RelatedArticleStore}.
   */
  RelatedArticleStore bindRelatedArticleStore(RelatedArticleDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link TopTabStore}.
   */
  TopTabStore bindTopTabStore(TopTabDao dao) {
    return dao;
  }

  /**
   * Bind the implementation of {@link ItemCache}.
   */
  ItemCache bindItemCache(SqliteTopicCache dao) {
    // SqliteTopicCache is what callers get when they ask for ItemCache.
    return dao;
  }
}
