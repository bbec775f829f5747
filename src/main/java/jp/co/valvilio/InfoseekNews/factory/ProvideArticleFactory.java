package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoaderImpl;

public final class ProvideArticleFactory {
    public static CachedItemLoader proxyBindCachedItemLoader(AppModule instance, CachedItemLoaderImpl loaderImpl) {
        // Whatever bindCachedItemLoader returns is ignored; the same loader is returned as
        // CachedItemLoader.
        instance.bindCachedItemLoader(loaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(loaderImpl);
        return loaderImpl;
    }
}
