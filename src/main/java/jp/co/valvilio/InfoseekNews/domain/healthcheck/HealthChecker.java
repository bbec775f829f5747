/*
 * Checks whether the app is unavailable and reports the answer as one boolean through a callback;
 * the returned Disposable cancels the check.
 */
package jp.co.valvilio.InfoseekNews.domain.healthcheck;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface HealthChecker extends Disposer {

    /***
     *  アプリのヘルスチェック情報を取得する
     */
    Disposable checkHealth(int maxAge, HealthCheckCallback callback);

    interface HealthCheckCallback {
        void onResult(boolean isUnavailable);
    }
}
