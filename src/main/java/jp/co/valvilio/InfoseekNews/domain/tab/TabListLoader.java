/*
 * Declares a cancellable load of the tab list as Query items, reported through a success or error
 * callback.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.Query;

public interface TabListLoader extends Disposer {

    interface TabListCallback {
        void onSuccess(List<Query> tabs);
        void onError();
    }

    Disposable loadTabs(TabListCallback results);

}
