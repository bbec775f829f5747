package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.usecase.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.usecase.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.usecase.TabReset;
import jp.co.valvilio.InfoseekNews.domain.usecase.TabSaver;

/**
 * Passes its arguments straight to the package-private PublishersPresenter constructor, in the
 * same order.
 */
public final class PublishersPresenterFactory implements a_2 {
    public static PublishersPresenter newInstance(EventTracker eventTracker, ConfigStore configStore, CachedItemLoader loadCachedItem, IdListLoader loadIds, TabSaver saveTab, TabReset resetTab) {
        return new PublishersPresenter(eventTracker, configStore, loadCachedItem, loadIds, saveTab, resetTab);
    }
}
