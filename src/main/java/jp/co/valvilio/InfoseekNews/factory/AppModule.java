/*
 * Maps each implementation class to the interface the rest of the app asks for, by returning the
 * passed object unchanged under the interface type. The class has no fields, so every method keeps
 * no state and its result is the very object passed in. The Bind*Factory classes in this package
 * hold an AppModule, call one of these methods with the object their provider supplies, and then
 * reject a null result. Several interfaces share a simple name across packages, so those bindings
 * use fully qualified types and distinct method names.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.articles.ArticleDeleter;
import jp.co.valvilio.InfoseekNews.articles.ArticleDeleterImpl;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoaderImpl;
import jp.co.valvilio.InfoseekNews.articles.ArticleLoader;
import jp.co.valvilio.InfoseekNews.articles.ArticleLoaderImpl;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleaner;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleanerImpl;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipAdderImpl;
import jp.co.valvilio.InfoseekNews.clips.ClipCountLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoaderImpl;
import jp.co.valvilio.InfoseekNews.clips.ClipListLoaderImpl;
import jp.co.valvilio.InfoseekNews.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.clips.ClipRemoverImpl;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusChecker;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusCheckerImpl;
import jp.co.valvilio.InfoseekNews.clips.EventLoader;
import jp.co.valvilio.InfoseekNews.clips.EventReporter;
import jp.co.valvilio.InfoseekNews.clips.TopicClipSaver;
import jp.co.valvilio.InfoseekNews.clips.EventTrackerImpl;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoaderImpl;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRecorder;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRunner;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoaderImpl;

/**
 * Package-private, so only code in this factory package, such as the Bind*Factory classes, can
 * construct it or call its methods.
 */
class AppModule
{
    /**
     * Returns impl itself; a null impl comes back as null, and the calling factory's
     * checkNotNullFromProvides then throws.
     */
    jp.co.valvilio.InfoseekNews.domain.tab.TabLoader bindTabLoader(jp.co.valvilio.InfoseekNews.domain.tab.TabLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.domain.item.StringItemLoader bindStringItemLoader(jp.co.valvilio.InfoseekNews.domain.item.StringItemLoaderImpl impl)
    {
        return impl;
    }

    ClipStatusChecker bindClipStatusChecker(ClipStatusCheckerImpl impl)
    {
        return impl;
    }

    ArticleDeleter bindArticleDeleter(ArticleDeleterImpl impl)
    {
        return impl;
    }

    /**
     * DailyStatsRunner is served by a DailyStatsRecorder object, so callers asking for the runner
     * type get that recorder instance.
     */
    DailyStatsRunner bindDailyStatsRunner(DailyStatsRecorder impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetter bindReadFlagSetter(jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetterImpl impl)
    {
        return impl;
    }

    /**
     * This is the domain.tab TabSaver. The domain.publisher one is bound separately in
     * bindFeedTabSaver.
     */
    jp.co.valvilio.InfoseekNews.domain.tab.TabSaver bindTabSaver(jp.co.valvilio.InfoseekNews.domain.tab.TabSaverImpl impl)
    {
        return impl;
    }

    ClipAdder bindClipAdder(ClipAdderImpl impl)
    {
        return impl;
    }

    ClipRemover bindClipRemover(ClipRemoverImpl impl)
    {
        return impl;
    }

    /**
     * TabReset and its impl come from domain.publisher, the same package as the feed TabSaver
     * bound in bindFeedTabSaver.
     */
    jp.co.valvilio.InfoseekNews.domain.publisher.TabReset bindTabReset(jp.co.valvilio.InfoseekNews.domain.publisher.TabResetImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaver bindTabOrderSaver(jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaverImpl impl)
    {
        return impl;
    }

    /**
     * Written with full package names; this binding and the ArticleSlugLoader, ArticleSearcher,
     * ArticlePageLoader, ArticleBatchLoader and ArticleTagLoader bindings all come from
     * interactor.articles.
     */
    jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoader bindSingleArticleLoader(jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.domain.tab.ItemRemover bindItemRemover(jp.co.valvilio.InfoseekNews.domain.tab.ItemRemoverImpl impl)
    {
        return impl;
    }

    /**
     * ClipSaver requests receive the EventReporter given here: the same object, not a wrapper.
     */
    ClipSaver bindClipSaver(EventReporter impl)
    {
        return impl;
    }

    /**
     * TopicClipSaver is satisfied by EventTrackerImpl, and BindEventTrackerFactory is the factory
     * that calls this.
     */
    TopicClipSaver bindTopicClipSaver(EventTrackerImpl impl)
    {
        return impl;
    }

    /**
     * StringStore is the domain.article type, and its impl is returned as is.
     */
    jp.co.valvilio.InfoseekNews.domain.article.StringStore bindStringStore(jp.co.valvilio.InfoseekNews.domain.article.StringStoreImpl impl)
    {
        return impl;
    }

    CacheCleaner bindCacheCleaner(CacheCleanerImpl impl)
    {
        return impl;
    }

    /**
     * Two TabSaver interfaces exist, one in domain.tab and one in domain.publisher. The fully qualified
     * names keep this feed binding apart from bindTabSaver.
     */
    jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver bindFeedTabSaver(jp.co.valvilio.InfoseekNews.domain.publisher.TabSaverImpl impl)
    {
        return impl;
    }

    /**
     * EventLoader is backed by ClipListLoaderImpl, so when tracing EventLoader, look for this
     * method rather than an impl with a matching name.
     */
    EventLoader bindEventLoader(ClipListLoaderImpl impl)
    {
        return impl;
    }

    ArticleLoader bindArticleLoader(ArticleLoaderImpl impl)
    {
        return impl;
    }

    /**
     * ClipIdListLoader and LocalClipIdListLoader, which is bound a few methods below, are separate
     * interfaces with separate impls.
     */
    ClipIdListLoader bindClipIdListLoader(ClipIdListLoaderImpl impl)
    {
        return impl;
    }

    LocalClipIdListLoader bindLocalClipIdListLoader(LocalClipIdListLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.domain.tab.TabListLoader bindTabListLoader(jp.co.valvilio.InfoseekNews.domain.tab.TabListLoaderImpl impl)
    {
        return impl;
    }

    /**
     * IdListLoader here is the domain.publisher type, named with its full package like the other
     * publisher bindings.
     */
    jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader bindIdListLoader(jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoader bindArticleSlugLoader(jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcher bindArticleSearcher(jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcherImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoader bindArticlePageLoader(jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoader bindArticleBatchLoader(jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader bindArticleTagLoader(jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoaderImpl impl)
    {
        return impl;
    }

    /**
     * HealthChecker comes from domain.healthcheck; like the other bindings, it hands back impl
     * without checks of its own.
     */
    jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker bindHealthChecker(jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthCheckerImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.domain.article.ItemLoader bindItemLoader(jp.co.valvilio.InfoseekNews.domain.article.ItemLoaderImpl impl)
    {
        return impl;
    }

    /**
     * ClipCountLoader is imported, but its impl is written with its full name because
     * ClipCountLoaderImpl is not in the import list.
     */
    ClipCountLoader bindClipCountLoader(jp.co.valvilio.InfoseekNews.clips.ClipCountLoaderImpl impl)
    {
        return impl;
    }

    jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoader bindItemByIdLoader(jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoaderImpl impl)
    {
        return impl;
    }

    /**
     * CachedItemLoader and ItemByIdLoader both bind domain.publisher impls, and each impl is
     * passed straight through.
     */
    jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoader bindCachedItemLoader(jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoaderImpl impl)
    {
        return impl;
    }

    ArticleListLoader bindArticleListLoader(ArticleListLoaderImpl impl)
    {
        return impl;
    }

    /**
     * This binds the domain.article ArticleLoader. The imported articles ArticleLoader is bound
     * in bindArticleLoader, hence the distinct method name and qualified types.
     */
    jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader bindArticleEntryLoader(jp.co.valvilio.InfoseekNews.domain.article.ArticleLoaderImpl impl)
    {
        return impl;
    }

    /**
     * StringListLoader is the imported domain.tab type, so it needs no qualified name here.
     */
    StringListLoader bindStringListLoader(StringListLoaderImpl impl)
    {
        return impl;
    }
}
