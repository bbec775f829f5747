/*
 * Lets the pull-to-refresh layout ask whether its content can still scroll upward.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

interface ScrollableView {

    boolean canScrollUp();
}
