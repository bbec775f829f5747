package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver;

/**
 * Passes its arguments straight to the package-private PublishersPresenter constructor, in the
 * same order.
 */
public final class PublishersPresenterFactory {
    public static PublishersPresenter newInstance(EventTracker eventTracker, ConfigStore configStore, CachedItemLoader loadCachedItem, IdListLoader loadIds, TabSaver saveTab, TabReset resetTab) {
        return new PublishersPresenter(eventTracker, configStore, loadCachedItem, loadIds, saveTab, resetTab);
    }
}
