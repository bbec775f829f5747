package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface LocalClipIdListLoader extends Disposer
{
    interface LocalClipIdsCallback
    {
        void onLocalClipIdsLoaded(List<String> ids);
    }

    /**
     * Delivers the ids of clipped topics from the local store.
     */
    Disposable loadLocalClipIds(LocalClipIdsCallback callback);
}
