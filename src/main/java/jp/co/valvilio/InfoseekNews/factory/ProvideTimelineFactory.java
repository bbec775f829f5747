package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.itemlist.ItemByIdLoader;
import jp.co.valvilio.InfoseekNews.domain.itemlist.ItemByIdLoaderImpl;

public final class ProvideTimelineFactory {
    public static ItemByIdLoader injectMembers(AppModule instance, ItemByIdLoaderImpl loaderImpl) {
        // Whatever injectItemByIdLoaderImpl returns is ignored; the same loader is returned as
        // ItemByIdLoader.
        instance.injectItemByIdLoaderImpl(loaderImpl);
        f.a.b.c(loaderImpl);
        return (ItemByIdLoader) loaderImpl;
    }
}
