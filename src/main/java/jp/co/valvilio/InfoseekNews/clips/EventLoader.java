package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.Validated;

public interface EventLoader extends Disposer {

    c_2 load(int type, Callback callback);

    /**
     * Either a list arrives, or onError is called with no cause or detail.
     */
    interface Callback {
        void onLoaded(List<Validated> validated);

        void onError();
    }

}
