/*
 * Supplies KeywordSearchPresenter instances from five injected providers, one for each constructor
 * dependency. get resolves every provider at the time of the call and passes the values to the
 * static create, which calls the package-private constructor. Code that already holds the
 * dependencies can call create directly without providers.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;

public final class KeywordSearchPresenterFactory implements Provider<KeywordSearchPresenter> {
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<StringListLoader> savedKeywordsLoaderProvider;
  private final Provider<ItemRemover> keywordAdderProvider;
  private final Provider<TabSaver> keywordRemoverProvider;
  private final Provider<ArticleTagLoader> searchRepositoryProvider;

  public KeywordSearchPresenterFactory(Provider<EventTracker> eventTrackerProvider, Provider<StringListLoader> savedKeywordsLoaderProvider, Provider<ItemRemover> keywordAdderProvider, Provider<TabSaver> keywordRemoverProvider, Provider<ArticleTagLoader> searchRepositoryProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.savedKeywordsLoaderProvider = savedKeywordsLoaderProvider;
    this.keywordAdderProvider = keywordAdderProvider;
    this.keywordRemoverProvider = keywordRemoverProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public KeywordSearchPresenter get() {
    // Each call builds a new presenter, and the providers are queried again each time instead of
    // being cached here.
    return create(eventTrackerProvider.get(), savedKeywordsLoaderProvider.get(), keywordAdderProvider.get(), keywordRemoverProvider.get(), searchRepositoryProvider.get());
  }

  public static KeywordSearchPresenter create(EventTracker eventTracker,
      StringListLoader savedKeywordsLoader, ItemRemover keywordAdder, TabSaver keywordRemover,
      ArticleTagLoader searchRepository) {
    // The arguments keep the constructor's order: tracker, saved-keyword loader, the keyword
    // adder, the keyword remover, and the article loader.
    return new KeywordSearchPresenter(eventTracker, savedKeywordsLoader, keywordAdder, keywordRemover,
        searchRepository);
  }
}
