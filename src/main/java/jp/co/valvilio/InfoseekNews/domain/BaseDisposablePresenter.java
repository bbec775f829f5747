/*
 * Base for presenters that collect RxJava subscriptions in one CompositeDisposable. dispose clears
 * them, and the container stays usable for new additions.
 */
package jp.co.valvilio.InfoseekNews.domain;

public abstract class BaseDisposablePresenter implements Disposer {
    protected final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public BaseDisposablePresenter() {
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void dispose() {
        disposables.clear();
    }
}
