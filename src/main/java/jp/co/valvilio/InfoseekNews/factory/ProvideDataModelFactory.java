package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoaderImpl;

public final class ProvideDataModelFactory {
    public static IdListLoader proxyBindIdListLoader(AppModule instance, IdListLoaderImpl loaderImpl) {
        // Whatever bindIdListLoader returns is ignored; the loader passed in is the object
        // returned.
        instance.bindIdListLoader(loaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(loaderImpl);
        return loaderImpl;
    }
}
