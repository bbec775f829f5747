/*
 * Turns raw touch events into a right-swipe callback. Callers forward each MotionEvent to
 * handleTouchEvent, and the wrapped GestureDetectorCompat reports flings back to onFling. Only a
 * mostly horizontal rightward fling invokes the listener.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Distances are in MotionEvent pixels and the velocity threshold is in pixels per second, as
     * GestureDetector reports them.
     */
    private static final float SWIPE_MIN_DISTANCE = 250.0F;
    private static final float SWIPE_MAX_OFF_PATH = 100.0F;
    private static final float SWIPE_THRESHOLD_VELOCITY = 200.0F;

    public interface SwipeListener {
        void onSwipeRight();
    }

    private final SwipeListener listener;
    private final GestureDetectorCompat detector;

    public SwipeGestureListener(Context context, SwipeListener listener) {
        this.listener = listener;
        this.detector = new GestureDetectorCompat(context, this);
    }

    public void handleTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            float xDiff = e2.getX() - e1.getX();
            float yDiff = e2.getY() - e1.getY();
            float absVelocityX = Math.abs(velocityX);
            float absVelocityY = Math.abs(velocityY);
            // Example: a fling from x=100 to x=400 that drifts 40 px vertically, at 1200 px/s
            // horizontal and 300 px/s vertical, passes all four tests; a leftward fling has a
            // negative xDiff and never passes.
            if (xDiff > SWIPE_MIN_DISTANCE
                    && Math.abs(yDiff) < SWIPE_MAX_OFF_PATH
                    && absVelocityX > SWIPE_THRESHOLD_VELOCITY
                    && absVelocityX > absVelocityY) {
                listener.onSwipeRight();
            }
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
