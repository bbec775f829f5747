/*
 * Supplies KeywordTabPresenter through javax.inject.Provider, built from ten providers, one for
 * each presenter dependency. The constructor only stores the providers. Each get asks every
 * provider for an instance and hands them to newInstance, which calls the presenter's
 * package-private constructor. Every get therefore returns a new presenter, while whether its
 * dependencies are shared between presenters depends on the providers given. newInstance can also
 * be called directly with instances that are already built.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class KeywordTabPresenterFactory implements Provider<KeywordTabPresenter> {
  private final Provider<DateUtil> clockProvider;
  private final Provider<EventTracker> trackerProvider;
  private final Provider<ArticleTagLoader> keywordNewsProvider;
  private final Provider<ArticleSlugLoader> cachedArticleLoaderProvider;
  private final Provider<ArticleListLoader> readIdsLoaderProvider;
  private final Provider<ClipIdListLoader> clipIdLoaderProvider;
  private final Provider<ClipSaver> clipSaverProvider;
  private final Provider<ClipAdder> clipAdderProvider;
  private final Provider<ItemLoader> noticeLoaderProvider;
  private final Provider<StringStore> closedNoticeStoreProvider;

  /**
   * None of the providers is called here; resolution waits until get.
   */
  public KeywordTabPresenterFactory(Provider<DateUtil> clockProvider, Provider<EventTracker> trackerProvider, Provider<ArticleTagLoader> keywordNewsProvider, Provider<ArticleSlugLoader> cachedArticleLoaderProvider, Provider<ArticleListLoader> readIdsLoaderProvider, Provider<ClipIdListLoader> clipIdLoaderProvider, Provider<ClipSaver> clipSaverProvider, Provider<ClipAdder> clipAdderProvider, Provider<ItemLoader> noticeLoaderProvider, Provider<StringStore> closedNoticeStoreProvider) {
    this.clockProvider = clockProvider;
    this.trackerProvider = trackerProvider;
    this.keywordNewsProvider = keywordNewsProvider;
    this.cachedArticleLoaderProvider = cachedArticleLoaderProvider;
    this.readIdsLoaderProvider = readIdsLoaderProvider;
    this.clipIdLoaderProvider = clipIdLoaderProvider;
    this.clipSaverProvider = clipSaverProvider;
    this.clipAdderProvider = clipAdderProvider;
    this.noticeLoaderProvider = noticeLoaderProvider;
    this.closedNoticeStoreProvider = closedNoticeStoreProvider;
  }

  @Override
  public KeywordTabPresenter get() {
    // Calls each provider once per get, in the order of the constructor's parameters.
    return newInstance(clockProvider.get(), trackerProvider.get(), keywordNewsProvider.get(), cachedArticleLoaderProvider.get(), readIdsLoaderProvider.get(), clipIdLoaderProvider.get(), clipSaverProvider.get(), clipAdderProvider.get(), noticeLoaderProvider.get(), closedNoticeStoreProvider.get());
  }

  /**
   * Builds a presenter from ready instances without going through the providers; get delegates
   * here.
   */
  public static KeywordTabPresenter newInstance(DateUtil clock, EventTracker tracker, ArticleTagLoader keywordNews, ArticleSlugLoader cachedArticleLoader,
      ArticleListLoader readIdsLoader, ClipIdListLoader clipIdLoader, ClipSaver clipSaver, ClipAdder clipAdder, ItemLoader noticeLoader,
      StringStore closedNoticeStore) {
    return new KeywordTabPresenter(clock, tracker, keywordNews, cachedArticleLoader, readIdsLoader, clipIdLoader, clipSaver, clipAdder, noticeLoader, closedNoticeStore);
  }
}
