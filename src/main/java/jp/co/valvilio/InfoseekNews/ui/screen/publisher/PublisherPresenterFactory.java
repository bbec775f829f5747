package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver;

/**
 * Static creator for PublisherPresenter. The constructor is package-private, so code outside this
 * package obtains presenters through this method. The arguments are passed through unchanged, in
 * the constructor's order.
 */
public final class PublisherPresenterFactory {

    public static PublisherPresenter create(final EventTracker preferences, final ItemByIdLoader infoRepository,
                                            final IdListLoader articleStore, final TabSaver favoriteAdder,
                                            final TabReset favoriteRemover, final ArticlePageLoader articleLoader) {
        return new PublisherPresenter(preferences, infoRepository, articleStore, favoriteAdder, favoriteRemover, articleLoader);
    }
}
