/*
 * Sits between the publishers tab and the loaders. loadPublishers requests the cached publisher
 * list until the first load succeeds, and the favorite ids on every call, and the callbacks push
 * the results into the view. Favorite adds are checked against the view's limit before tracking
 * and saving, while removals go straight to the remover. The publisher loader and the config store
 * are released after the first load, so later loads skip the list request and both dispose methods
 * check for null.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

public class PublishersPresenter extends ViewHolder<PublishersPresenter.PublishersView> implements CachedItemLoader.CachedItemCallback, IdListLoader.IdListCallback {
    /**
     * Set in onLoaded; guards against using publishersLoader after it is released.
     */
    private boolean loaded = false;
    private CachedItemLoader publishersLoader;
    private final IdListLoader favoriteIdsLoader;
    private final TabSaver favoriteAdder;
    private final TabReset favoriteRemover;
    private final EventTracker tracker;
    /**
     * Not final, because onLoaded sets it to null after reading the deleted-favorites flag.
     */
    private ConfigStore preferences;

    PublishersPresenter(EventTracker eventTracker, ConfigStore configStore, CachedItemLoader loadCachedItem, IdListLoader loadIds, TabSaver saveTab, TabReset resetTab) {
        this.tracker = eventTracker;
        this.preferences = configStore;
        this.publishersLoader = loadCachedItem;
        this.favoriteIdsLoader = loadIds;
        this.favoriteAdder =saveTab;
        this.favoriteRemover = resetTab;
    }

    public interface PublishersView {
        boolean isFavoriteLimitReached();

        void setFavoriteLimit(int newLimit);

        void showRemovedSnackbar();

        void setFavoriteIds(List<Integer> ids);

        void setPublishers(List<KanaEntry> publishers);

        void applyPendingPublishers();

        void openPublisher(int publisherId);

        void showLimitReached();
    }

    void addFavorite(int publisherId) {
        // The view counts the adapter's ids before any local add, because the toggle listener
        // calls onFavoriteAdded first. With nine ids and a limit of 10 the favorite is tracked and
        // saved, and the adapter then adds the tenth.
        if (this.view.isFavoriteLimitReached()) {
            this.view.showLimitReached();
        }
        else {
            this.tracker.trackPublisherFavorite(publisherId);
            this.favoriteAdder.saveTab(publisherId);
        }
    }

    void openPublisher(int publisherId) {
        this.view.openPublisher(publisherId);
    }

    void removeFavorite(int publisherId) {
        // Unlike addFavorite, removal has no limit check and no tracking call.
        this.favoriteRemover.resetTab(publisherId);
    }

    public void applyFavoriteLimit() {
        // The same value feeds both the fragment's limit check and the adapter's local cap.
        final int favoritePublisherLimit = 10;
        this.view.setFavoriteLimit(favoritePublisherLimit);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onIdListError() {
    }

    @Override
    public void onLoaded(KanaEntryList publishers) {
        // Set first so loadPublishers never reaches publishersLoader after it is nulled below.
        this.loaded = true;

        this.view.setPublishers(publishers);
        this.view.applyPendingPublishers();

        // Reset right after it is read, so the snackbar appears once each time the flag is set to
        // true.
        if (this.preferences.getBoolean("cache.favorite_publishers_deleted", false)) {
            this.view.showRemovedSnackbar();
            this.preferences.putBoolean("cache.favorite_publishers_deleted", false);
        }

        // Both are released after the first load, which is why unsubscribeOnClose and unsubscribe
        // check publishersLoader for null.
        this.preferences = null;
        this.publishersLoader = null;
    }

    public void loadPublishers() {
        tracker.trackPublisherSettingsView();

        if (!this.loaded) {
            this.publishersLoader.loadCachedItem(86400, this);
        }

        // Runs on every call, so favorites are refreshed on each selection even when the publisher
        // list is already loaded.
        this.favoriteIdsLoader.loadIds(this);
    }

    @Override
    public void onLoaded(List<Integer> ids) {
        // Passed straight to the adapter, which keeps this list and edits it in place.
        this.view.setFavoriteIds(ids);
    }

    /**
     * Same body as unsubscribe; publishersLoader is null once the first load has finished.
     */
    public void unsubscribeOnClose() {
        if (this.publishersLoader != null) {
            this.publishersLoader.dispose();
        }

        this.favoriteIdsLoader.dispose();
    }

    public void unsubscribe() {
        if (this.publishersLoader != null) {
            this.publishersLoader.dispose();
        }

        this.favoriteIdsLoader.dispose();
    }
}
