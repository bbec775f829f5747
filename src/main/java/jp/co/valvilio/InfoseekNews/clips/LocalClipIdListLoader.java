package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;

public interface LocalClipIdListLoader extends Disposer
{
    interface LocalClipIdsCallback
    {
        void onLocalClipIdsLoaded(List<String> ids);
    }

    /**
     * Delivers the ids of clipped articles from the local store.
     */
    c_2 loadLocalClipIds(LocalClipIdsCallback callback);
}
