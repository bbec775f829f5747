/*
 * Supplies PublisherPresenter instances for dependency injection and holds one Provider for each
 * constructor dependency. get() asks every provider for a value at call time and hands the results
 * to the static create(). Whether two presenters share a dependency therefore depends on how each
 * provider is scoped. create() wraps the package-private constructor, so a presenter can also be
 * built from ready-made dependencies without any provider.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver;

public final class PublisherPresenterFactory implements Provider<PublisherPresenter> {
    /**
     * One provider per presenter dependency, in the same order as the constructor parameters. They
     * are stored once and never replaced.
     */
    private final Provider<EventTracker> eventTrackerProvider;
    private final Provider<ItemByIdLoader> infoRepositoryProvider;
    private final Provider<IdListLoader> favoriteIdsLoaderProvider;
    private final Provider<TabSaver> favoriteAdderProvider;
    private final Provider<TabReset> favoriteRemoverProvider;
    private final Provider<ArticlePageLoader> articleLoaderProvider;

    public PublisherPresenterFactory(Provider<EventTracker> eventTrackerProvider, Provider<ItemByIdLoader> infoRepositoryProvider, Provider<IdListLoader> favoriteIdsLoaderProvider, Provider<TabSaver> favoriteAdderProvider, Provider<TabReset> favoriteRemoverProvider, Provider<ArticlePageLoader> articleLoaderProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
        this.infoRepositoryProvider = infoRepositoryProvider;
        this.favoriteIdsLoaderProvider = favoriteIdsLoaderProvider;
        this.favoriteAdderProvider = favoriteAdderProvider;
        this.favoriteRemoverProvider = favoriteRemoverProvider;
        this.articleLoaderProvider = articleLoaderProvider;
    }

    @Override
    public PublisherPresenter get() {
        // Providers are resolved on every call rather than in the constructor, so each presenter
        // gets whatever the providers return at that moment. The arguments follow the
        // constructor's parameter order.
        return create(eventTrackerProvider.get(), infoRepositoryProvider.get(), favoriteIdsLoaderProvider.get(), favoriteAdderProvider.get(), favoriteRemoverProvider.get(), articleLoaderProvider.get());
    }


    /**
     * Static, so a presenter can be built directly from dependencies without a factory instance or
     * any providers. Values are passed through unchanged.
     */
    public static PublisherPresenter create(final EventTracker eventTracker, final ItemByIdLoader infoRepository,
                                            final IdListLoader favoriteIdsLoader, final TabSaver favoriteAdder,
                                            final TabReset favoriteRemover, final ArticlePageLoader articleLoader) {
        return new PublisherPresenter(eventTracker, infoRepository, favoriteIdsLoader, favoriteAdder, favoriteRemover, articleLoader);
    }
}
