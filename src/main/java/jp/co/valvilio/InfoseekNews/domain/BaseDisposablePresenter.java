package jp.co.valvilio.InfoseekNews.domain;

/**
 * Each presenter owns its own disposables container, created in the constructor and acted on by
 * dispose().
 */
public abstract class BaseDisposablePresenter implements Disposer {
    protected final g.b.a.c.a_2 disposables;

    public BaseDisposablePresenter() {
        disposables = new g.b.a.c.a_2();
    }

    @Override
    public void dispose() {
        disposables.d();
    }
}
