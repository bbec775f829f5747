/*
 * Declares a cancellable tab-list load whose callback has only a success method, so failures reach
 * no caller.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.Query;

public interface TabLoader extends Disposer {

    interface TabLoadCallback {
        void onSuccess(List<Query> tabs);
    }

    Disposable loadTabs(TabLoadCallback results);

}
