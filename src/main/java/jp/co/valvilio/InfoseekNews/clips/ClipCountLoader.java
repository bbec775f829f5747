/*
 * Contract for handing the number of stored clips to a callback, returning a Disposable for the
 * pending load.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface ClipCountLoader extends Disposer
{
    interface ClipCountCallback
    {
        void onCountLoaded(int count);
    }

    Disposable loadClipCount(ClipCountCallback callback);
}
