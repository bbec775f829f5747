/*
 * Declares a cancellable genre refresh whose callback reports whether stored data changed or that
 * the check failed.
 */
package jp.co.valvilio.InfoseekNews.domain.item;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface ReadFlagSetter extends Disposer {

    interface ReadFlagCallback {
        void onResult(boolean updated);
        void onCheckFailed();
    }

    Disposable refreshTopics(String genre, int maxAgeSeconds, ReadFlagCallback callback);
}
