package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;

public interface ClipCountLoader extends Disposer
{
    interface ClipCountCallback
    {
        void onCountLoaded(int count);
    }

    /**
     * Delivers the number of clips held in the local store.
     */
    c_2 loadClipCount(ClipCountCallback callback);
}
