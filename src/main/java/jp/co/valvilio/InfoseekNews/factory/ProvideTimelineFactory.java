package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.ItemByIdLoaderImpl;

public final class ProvideTimelineFactory {
    public static ItemByIdLoader proxyBindItemByIdLoader(AppModule instance, ItemByIdLoaderImpl loaderImpl) {
        // Whatever bindItemByIdLoader returns is ignored; the same loader is returned as
        // ItemByIdLoader.
        instance.bindItemByIdLoader(loaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(loaderImpl);
        return loaderImpl;
    }
}
