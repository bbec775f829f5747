package jp.co.valvilio.InfoseekNews.domain.healthcheck;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface HealthChecker extends Disposer {

    /***
     *  アプリのヘルスチェック情報を取得する
     */
    c_2 checkHealth(int maxAge, HealthCheckCallback callback);

    interface HealthCheckCallback {
        /**
         * True only when the health endpoint answered with status 503.
         */
        void onResult(boolean isUnavailable);
    }
}
