package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.itemlist.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.itemlist.CachedItemLoaderImpl;

public final class ProvideArticleFactory {
    public static CachedItemLoader injectMembers(AppModule instance, CachedItemLoaderImpl loaderImpl) {
        // Whatever injectCachedItemLoaderImpl returns is ignored; the same loader is returned as
        // CachedItemLoader.
        instance.injectCachedItemLoaderImpl(loaderImpl);
        f.a.b.c(loaderImpl);
        return (CachedItemLoader) loaderImpl;
    }
}
