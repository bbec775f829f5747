package jp.co.valvilio.InfoseekNews.d.item;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.SectionRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ReadFlagSetterFactory implements a_2 {

    /**
     * The constructor is package-private; this static method is the way in from outside the
     * package.
     */
    public static ReadFlagSetterImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, DateUtil clock, SectionRepository sectionRepository, ItemCache cache, ArticleCache articleCache) {
        return new ReadFlagSetterImpl(workScheduler, uiScheduler, clock, sectionRepository, cache, articleCache);
    }
}
