package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface ClipStatusChecker extends Disposer
{
    interface ClipStatusCallback
    {
        void onStatusChecked(boolean isClipped);
    }

    /**
     * Reports from the local store whether the article is clipped.
     */
    Disposable checkClipStatus(String articleId, ClipStatusCallback callback);
}
