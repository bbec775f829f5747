package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;

public interface ClipStatusChecker extends Disposer
{
    interface ClipStatusCallback
    {
        void onStatusChecked(boolean isClipped);
    }

    /**
     * Reports from the local store whether topicHash is clipped.
     */
    c_2 checkClipStatus(String topicHash, ClipStatusCallback callback);
}
