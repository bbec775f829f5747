/*
 * Supplies an ItemLoader from an ItemLoaderImpl via AppModule.bindItemLoader, then null-checks the
 * implementation with Dagger's checkNotNullFromProvides, which throws when it is null, before
 * returning it.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoaderImpl;

public final class ProvideBookmarkFactory {
    public static ItemLoader proxyBindItemLoader(AppModule instance, ItemLoaderImpl loaderImpl) {
        // Whatever bindItemLoader returns is ignored; the same ItemLoaderImpl is returned.
        instance.bindItemLoader(loaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(loaderImpl);
        return loaderImpl;
    }
}
