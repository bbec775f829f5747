/*
 * Declares a cancellable load of a keyword list, reported through a success or error callback.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface StringListLoader extends Disposer {

    interface StringListCallback {
        void onSuccess(List<String> keywords);
        void onError();
    }

    Disposable loadStrings(StringListCallback results);

}
