/*
 * get() obtains a domain.tab TabSaverImpl from implProvider and returns it, unchanged, through
 * AppModule.bindTabSaver.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaverImpl;

/**
 * Supplies the domain.tab TabSaver, not the domain.publisher one that BindFeedTabSaverFactory
 * supplies.
 */
public final class BindTabSaverFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * Must yield the domain.tab impl; the imports fix TabSaver and TabSaverImpl to that package.
     */
    private final javax.inject.Provider<TabSaverImpl> implProvider;

    public BindTabSaverFactory(AppModule module, javax.inject.Provider<TabSaverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public TabSaver get()
    {
        return proxyBindTabSaver(module, implProvider.get());
    }

    /**
     * Null results throw in checkNotNullFromProvides instead of reaching callers.
     */
    public static TabSaver proxyBindTabSaver(AppModule instance, TabSaverImpl impl)
    {
        TabSaver result = instance.bindTabSaver(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
