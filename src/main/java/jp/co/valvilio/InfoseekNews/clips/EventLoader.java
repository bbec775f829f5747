/*
 * Defines how to load a list of Validated items no older than a given number of seconds, reporting
 * the list or a failure through Callback.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.Validated;

public interface EventLoader extends Disposer {

    Disposable load(int maxAgeSeconds, Callback callback);

    interface Callback {
        void onLoaded(List<Validated> validated);

        void onError();
    }

}
