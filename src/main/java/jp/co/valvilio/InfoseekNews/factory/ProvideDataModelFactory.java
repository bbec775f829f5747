package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.itemlist.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.itemlist.IdListLoaderImpl;

public final class ProvideDataModelFactory {
    public static IdListLoader injectMembers(AppModule instance, IdListLoaderImpl loaderImpl) {
        // Whatever injectIdListLoaderImpl returns is ignored; the loader passed in is the object
        // returned.
        instance.injectIdListLoaderImpl(loaderImpl);
        f.a.b.c(loaderImpl);
        return (IdListLoader) loaderImpl;
    }
}
