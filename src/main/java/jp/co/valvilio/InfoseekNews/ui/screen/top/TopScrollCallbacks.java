/*
 * Receives the direction changes and edge arrivals that ScrollEdgeListener reports.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

public interface TopScrollCallbacks {
    void onScrollUp();
    void onScrollDown();
    void onTopReached();
    void onBottomReached();
}
