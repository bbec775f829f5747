/*
 * An image button that swaps between idle and refreshing images and spins with a loaded rotation
 * animation. RepeatWatcher records whether the running spin has repeated at least once and fires a
 * registered callback on the next repeat, which lets callers finish at the end of a rotation
 * cycle.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import jp.co.valvilio.InfoseekNews.R;

public class TopRefreshButton extends androidx.appcompat.widget.AppCompatImageButton {

    public interface RepeatCallback {
        void onRepeat();
    }

    private class RepeatWatcher implements Animation.AnimationListener {

        /**
         * Cleared when the animation starts or ends, and set on each repeat.
         */
        private boolean repeated;

        boolean isRepeated() {
            return repeated;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            repeated = false;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            repeated = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            repeated = true;

            if (repeatCallback != null) {
                repeatCallback.onRepeat();
                // Cleared after firing, so a registered callback runs at most once.
                repeatCallback = null;
            }
        }
    }

    private Animation rotationAnimation;
    private RepeatCallback repeatCallback;
    private RepeatWatcher repeatWatcher;

    public TopRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        repeatWatcher     = new RepeatWatcher();
        rotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.screen_top_refreshbutton_rotation);
        rotationAnimation.setAnimationListener(repeatWatcher);
        reset();
    }

    public boolean hasRepeated() {
        return repeatWatcher.isRepeated();
    }

    public void reset() {
        clearAnimation();
        // Drops any pending repeat callback, so a completion waiting on the spin will not fire
        // after a reset.
        repeatCallback = null;
        setImageResource(R.drawable.screen_top_refreshbutton_idle);
    }

    public void showRefreshing() {
        setImageResource(R.drawable.screen_top_refreshbutton_refreshing);
        startAnimation(rotationAnimation);
    }

    public void setOnAnimationRepeatListener(final RepeatCallback repeatCallback) {
        this.repeatCallback = repeatCallback;
    }
}
