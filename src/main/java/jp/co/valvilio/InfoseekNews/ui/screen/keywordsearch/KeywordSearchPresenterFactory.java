package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;

/**
 * Public static entry point for the package-private presenter constructor. It passes the five
 * dependencies in constructor order.
 */
public final class KeywordSearchPresenterFactory implements Provider<KeywordSearchPresenter> {
  private final Provider<EventTracker> keywordHistoryProvider;
  private final Provider<StringListLoader> sessionManagerProvider;
  private final Provider<ItemRemover> keywordStoreProvider;
  private final Provider<TabSaver> keywordRemoverProvider;
  private final Provider<ArticleTagLoader> searchRepositoryProvider;

  public KeywordSearchPresenterFactory(Provider<EventTracker> keywordHistoryProvider, Provider<StringListLoader> sessionManagerProvider, Provider<ItemRemover> keywordStoreProvider, Provider<TabSaver> keywordRemoverProvider, Provider<ArticleTagLoader> searchRepositoryProvider) {
    this.keywordHistoryProvider = keywordHistoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.keywordStoreProvider = keywordStoreProvider;
    this.keywordRemoverProvider = keywordRemoverProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public KeywordSearchPresenter get() {
    return create(keywordHistoryProvider.get(), sessionManagerProvider.get(), keywordStoreProvider.get(), keywordRemoverProvider.get(), searchRepositoryProvider.get());
  }

  public static KeywordSearchPresenter create(EventTracker keywordHistory,
      StringListLoader sessionManager, ItemRemover keywordStore, TabSaver keywordRemover,
      ArticleTagLoader searchRepository) {
    return new KeywordSearchPresenter(keywordHistory, sessionManager, keywordStore, keywordRemover,
        searchRepository);
  }
}
