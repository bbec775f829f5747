package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

/**
 * Drives the publisher screen. It loads publisher info once, then pages of 20 articles, and
 * reloads the favorite id list on every resume.
 */
public class PublisherPresenter extends ViewHolder<PublisherPresenter.PublisherView>
        implements ItemByIdLoader.ItemByIdCallback, IdListLoader.IdListCallback, ArticlePageLoader.Callback {

    // dependencies
    private final EventTracker eventTracker;

    private ItemByIdLoader infoRepository;
    private final IdListLoader favoriteIdsLoader;

    private final TabSaver favoriteAdder;
    private final TabReset favoriteRemover;

    private final ArticlePageLoader articleLoader;

    // internal states
    private Disposable request = null;
    private boolean infoLoaded = false;
    private int articleOffset = 0;
    private boolean reachedEnd = false;

    // publisher and favorites
    private int publisherId;
    private int favoriteCount;

    // constructor
    PublisherPresenter(final EventTracker eventTracker, final ItemByIdLoader infoRepository,
                       final IdListLoader favoriteIdsLoader, final TabSaver favoriteAdder,
                       final TabReset favoriteRemover, final ArticlePageLoader articleLoader) {

        this.eventTracker = eventTracker;

        this.infoRepository = infoRepository;
        this.favoriteIdsLoader = favoriteIdsLoader;

        this.favoriteAdder = favoriteAdder;
        this.favoriteRemover = favoriteRemover;

        this.articleLoader = articleLoader;
    }

    /** Requests the next page of articles for the publisher. */
    private void loadArticles() {
        // The page size 20 must match the offset step in onLoaded, giving offsets 0, 20, 40 and so
        // on.
        request = articleLoader.loadPage(publisherId, 20, articleOffset, this);
    }

    /** Shows the publisher info and starts loading its articles. */
    @Override
    public void onLoaded(final KanaEntry info) {
        infoLoaded = true;

        view.setPublisherTitle(info.label);
        view.setPublisherInfo(info);
        view.applyPendingUpdates();

        loadArticles();

        // free resource
        infoRepository = null;
    }

    /** Stores the number of favorites and whether this publisher is one of them. */
    @Override
    public void onLoaded(final List<Integer> publisherIds) {
        // This count is compared with the limit of 10 in addFavorite.
        favoriteCount = publisherIds.size();
        view.setFavorite(publisherIds.contains(publisherId));
        view.applyPendingUpdates();
    }

    /** Adds a loaded page of articles to the view. */
    @Override
    public void onLoaded(final List<CategoryQuery> articles, final int count) {
        // mark as having reach end if no new items
        if (articles.size() == 0) {
            reachedEnd = true;
        }

        // if no previous data and articles are empty, show "no articles" message
        if (view.isArticlesEmpty() && articles.isEmpty()) {
            view.showNoArticles();
        }

        // advance offset by one page
        articleOffset += 20;

        // hide loading indicators and apply list data
        view.hideLoading();
        view.hideLoadingFooter();
        view.addArticles(articles);
        view.applyPendingUpdates();
    }

    /** Hides the loading indicator and shows the error view. */
    @Override
    public void onItemByIdError() {
        // stop loading
        view.hideLoading();

        // show error
        view.showError();
    }

    /** Hides loading indicators; shows the error view only if nothing has been loaded. */
    @Override
    public void onError() {
        view.hideLoading();
        view.hideLoadingFooter();

        // Errors on later pages keep the rows already shown. The error view only replaces a first
        // load that came back empty.
        if (articleOffset == 0 && view.isArticlesEmpty()) {
            view.showError();
        }
    }

    @Override
    public void onIdListError() {}

    void retry() {
        // hide error view
        view.hideError();
        view.showLoading();

        // if info is not yet loaded, request it
        if (!infoLoaded) {
            // The info load leads to the first article page through onLoaded.
            infoRepository.loadItem(publisherId, this);

        } else {
            loadArticles();
        }
    }

    void onScrolledNearEnd() {
        // Prevents overlapping page loads from a single scroll burst.
        boolean noRequest = (request == null || request.isDisposed());

        // queue more articles if near end and no pending request
        if (noRequest && view.isNearEnd() && !view.hasAllArticles() && !reachedEnd) {
            // show loading
            view.showLoadingFooter();

            // load additional articles
            loadArticles();
        }
    }

    // click events
    void onCloseClicked() {
        view.close();
    }

    void onDismissClicked() {
        view.close();
    }

    void addFavorite() {
        // At most 10 favorites are allowed. A successful add is tracked, saved, and then the
        // screen closes.
        if (favoriteCount < 10) {
            eventTracker.trackPublisherArticlesFavorite(publisherId);
            favoriteAdder.saveTab(publisherId);
            view.showAddedToast();
            view.close();

        } else {
            view.showFavoriteLimitToast();
        }
    }

    void openArticle(final String articleId) {
        view.openArticle(articleId);
    }

    void removeFavorite() {
        favoriteRemover.resetTab(publisherId);
        view.showDeleteToast();
        view.close();
    }

    // lifecycle hooks
    public void initialize() {
        // Caps the list at 100 articles, which is five pages of 20.
        view.setTotalCount(100);

        // check for pending updates and apply
        view.applyPendingUpdates();
    }

    public void release() {
        if (infoRepository != null) {
            infoRepository.dispose();
        }
        favoriteIdsLoader.dispose();
        articleLoader.dispose();
    }

    /**
     * Cancels outstanding loads and forgets the request, so loading can restart cleanly after
     * resume.
     */
    public void pause() {
        if (infoRepository != null) {
            infoRepository.dispose();
        }
        favoriteIdsLoader.dispose();
        articleLoader.dispose();
        request = null;
    }

    public void resume() {
        // fetch favorite publisher ids
        favoriteIdsLoader.loadIds(this);

        // prepare for loading
        view.hideLoading();
        view.hideLoadingFooter();
        view.hideError();

        // show loading indicator and load information
        if (!infoLoaded) {
            view.showLoading();
            infoRepository.loadItem(publisherId, this);
        }

        // if near end, load more articles
        if (infoLoaded && view.isNearEnd() && !view.hasAllArticles() && !reachedEnd) {
            if (view.isArticlesEmpty()) {
                view.showLoading();
            }

            view.showLoadingFooter();
            loadArticles();
        }
    }

    void setPublisherId(final int publisherId) {
        this.publisherId = publisherId;
    }

    public interface PublisherView {

        void setPublisherTitle(String value);
        void hideLoadingFooter();
        void setPublisherInfo(KanaEntry info);
        void setFavorite(boolean isFavorite);
        void setTotalCount(int value);
        void addArticles(List<CategoryQuery> items);
        void showLoadingFooter();
        void openArticle(String articleId);
        void applyPendingUpdates();
        void showAddedToast();
        void showDeleteToast();
        void showFavoriteLimitToast();
        boolean isNearEnd();
        boolean hasAllArticles();
        boolean isArticlesEmpty();

        // visibility toggles
        void showNoArticles();
        void showLoading();
        void hideLoading();
        void showError();
        void hideError();
        void close();
    }
}
