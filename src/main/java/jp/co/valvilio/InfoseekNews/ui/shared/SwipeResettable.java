/*
 * Implemented by swipeable rows; animate chooses whether the revealed actions close with an
 * animation or at once.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

/**
 * A row whose swipe actions can be closed again by its adapter.
 */
public interface SwipeResettable {
    void resetSwipe(boolean animate);
}
