package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.ClipCountLoader;
import jp.co.valvilio.InfoseekNews.domain.clips.ClipCountLoaderImpl;

public final class ProvideAlarmFactory {
    public static ClipCountLoader injectMembers(AppModule instance, ClipCountLoaderImpl countLoaderImpl) {
        // Whatever injectClipCountLoaderImpl returns is ignored; the same loader is returned as
        // ClipCountLoader.
        instance.injectClipCountLoaderImpl(countLoaderImpl);
        f.a.b.c(countLoaderImpl);
        return (ClipCountLoader) countLoaderImpl;
    }
}
