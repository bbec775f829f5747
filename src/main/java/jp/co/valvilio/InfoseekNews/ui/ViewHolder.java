/*
 * Holds a view of type ViewClass, set through setView after construction.
 */
package jp.co.valvilio.InfoseekNews.ui;

public abstract class ViewHolder<ViewClass> {
    protected ViewClass view;
    public void setView(ViewClass view) {
        this.view = view;
    }
}
