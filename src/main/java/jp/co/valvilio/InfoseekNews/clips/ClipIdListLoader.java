package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;

public interface ClipIdListLoader extends Disposer
{
    interface ClipIdsCallback
    {
        void onIdsLoaded(List<String> ids);
    }

    /**
     * Delivers the ids of clipped topics, read from the local store.
     */
    c_2 loadClipIds(ClipIdsCallback callback);
}
