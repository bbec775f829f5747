package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.item.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.item.ItemLoaderImpl;

public final class ProvideBookmarkFactory {
    public static ItemLoader injectMembers(AppModule instance, ItemLoaderImpl loaderImpl) {
        // Whatever injectItemLoaderImpl returns is ignored; the same ItemLoaderImpl is returned.
        instance.injectItemLoaderImpl(loaderImpl);
        f.a.b.c(loaderImpl);
        return (ItemLoader) loaderImpl;
    }
}
