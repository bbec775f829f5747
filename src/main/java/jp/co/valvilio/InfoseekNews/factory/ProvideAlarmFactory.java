package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.ClipCountLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipCountLoaderImpl;

public final class ProvideAlarmFactory {
    public static ClipCountLoader proxyBindClipCountLoader(AppModule instance, ClipCountLoaderImpl countLoaderImpl) {
        // Whatever bindClipCountLoader returns is ignored; the same loader is returned as
        // ClipCountLoader.
        instance.bindClipCountLoader(countLoaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(countLoaderImpl);
        return countLoaderImpl;
    }
}
