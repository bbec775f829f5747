/*
 * Stores the attached view for subclasses; each attachView call replaces the last.
 */
package jp.co.valvilio.InfoseekNews.ui;

/**
 * Base for presenters: holds the view the screen attaches.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }
}
