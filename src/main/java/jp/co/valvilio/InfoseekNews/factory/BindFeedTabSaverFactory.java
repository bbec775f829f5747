/*
 * get() takes a domain.publisher TabSaverImpl from implProvider and returns it through
 * AppModule.bindFeedTabSaver, throwing if the result is null.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaverImpl;

/**
 * Supplies the domain.publisher TabSaver. The imports here are the domain.publisher types, unlike
 * BindTabSaverFactory, which uses domain.tab.
 */
public final class BindFeedTabSaverFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * Must supply the domain.publisher impl; a provider of the domain.tab TabSaverImpl has a
     * different type and would not fit.
     */
    private final javax.inject.Provider<TabSaverImpl> implProvider;

    public BindFeedTabSaverFactory(AppModule module, javax.inject.Provider<TabSaverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public TabSaver get()
    {
        return proxyBindFeedTabSaver(module, implProvider.get());
    }

    /**
     * Static twin of get(), usable with any AppModule and impl.
     */
    public static TabSaver proxyBindFeedTabSaver(AppModule instance, TabSaverImpl impl)
    {
        TabSaver result = instance.bindFeedTabSaver(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
