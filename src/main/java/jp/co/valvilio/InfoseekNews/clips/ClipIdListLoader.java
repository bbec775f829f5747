package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface ClipIdListLoader extends Disposer
{
    interface ClipIdsCallback
    {
        void onIdsLoaded(List<String> ids);
    }

    /**
     * Delivers the ids of clipped articles, read from the local store.
     */
    Disposable loadClipIds(ClipIdsCallback callback);
}
