/*
 * Implements pull-to-refresh by moving this whole layout down with translationY.
 * onInterceptTouchEvent decides when a vertical drag is taken from the child content, and
 * onTouchEvent then follows the finger at half speed. On release, a pull past refreshHeight is
 * reported through onRelease; anything shorter settles at zero or at headerHeight. The scrollable
 * view, refresh button, status text and both heights must be set before any touch or load, since
 * they are used without null checks.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TopPullToRefreshLayout extends RelativeLayout {

    /**
     * listener for call back.
     */
    public interface PullRefreshListener {
        void onComplete();
        void onPull();
        void onRelease();
    }

    /**
     * True from the move that starts a pull until the finger is lifted or the gesture is
     * cancelled.
     */
    private boolean            dragging;
    /**
     * Marks a load in progress; onRefreshComplete calls onComplete only while it is set and then
     * clears it, so onComplete fires at most once per load.
     */
    private boolean            loading          = false;
    /**
     * Runs from 0 to 1 only for its 500 ms length: its start sets the status text, and its end or
     * cancel completes the refresh.
     */
    private ValueAnimator      errorAnimator;
    private boolean            enabled          = true;
    private final LinearInterpolator   linearInterpolator   = new LinearInterpolator();
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Raw screen Y and layout translation captured at ACTION_DOWN; the drag distance and the new
     * translation are measured from them.
     */
    private float   downY;
    private float   downTranslationY;
    /**
     * Translation at which the header rests visible.
     */
    private int     headerHeight;
    /**
     * Translation beyond which a release counts as a refresh request.
     */
    private int     refreshHeight;
    /**
     * Minimum finger travel before a move can start a pull.
     */
    private int     touchSlop;

    private PullRefreshListener listener;
    private ScrollableView      scrollableView;
    private TopRefreshButton    refreshButton;
    private TextView            statusText;

    public TopPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setupAnimator() {
        errorAnimator = ValueAnimator.ofInt(0, 1);
        errorAnimator.setDuration(500);
        errorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                refreshButton.reset();

                statusText.setText("通信環境をご確認下さい");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onRefreshComplete();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onRefreshComplete();
            }
        });
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setupAnimator();
    }

    private void startErrorAnimator() {
        errorAnimator.start();
    }

    private void resetPosition() {
        animateTranslation(0, 0, 150, decelerateInterpolator);
    }

    private void animateToHeader() {
        animateTranslation(headerHeight, 0, 150, decelerateInterpolator);
    }

    private void animateTranslation(int amountY, int delay, int duration, TimeInterpolator interpolator) {
        animate()
            .translationY(amountY)
            .setStartDelay(delay)
            .setDuration(duration)
            .setInterpolator(interpolator);
    }

    public void disable() {
        enabled = false;
    }

    public void restoreHeader() {
        refreshButton.reset();
        setTranslationY(headerHeight);
    }

    public void settleRelease() {
        refreshButton.reset();
        // Below the header the layout slides up to zero over a time proportional to its offset:
        // with headerHeight 100 and translation 40, the slide takes 60 ms.
        if (getTranslationY() < headerHeight) {
            animateTranslation(0, 0, (int) (getTranslationY() / (headerHeight) * 150), linearInterpolator);
        } else {
            animateTranslation(headerHeight, 0, 150, decelerateInterpolator);
        }
    }

    public void hideAfterDelay() {
        refreshButton.reset();
        // Above the header, the layout first returns to headerHeight in 150 ms, pauses 500 ms and
        // then slides to zero. Exactly at the header it only pauses and slides, and below it
        // slides up at once in proportional time.
        if (getTranslationY() > headerHeight) {
            ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), headerHeight);
            headerAnimator.setDuration(150);
            headerAnimator.setInterpolator(decelerateInterpolator);
            headerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animateTranslation(0, 500, 150, linearInterpolator);
                }
            });
            headerAnimator.start();
        } else if (getTranslationY() == headerHeight) {
            animateTranslation(0, 500, 150, linearInterpolator);
        } else {
            animateTranslation(0, 0, (int) (getTranslationY() / (headerHeight) * 150), linearInterpolator);
        }
    }

    public void onRefreshComplete() {
        refreshButton.reset();
        resetPosition();
        if (loading && listener != null) {
            listener.onComplete();
            loading = false;
        }
    }

    public void enable() {
        enabled = true;
    }

    public void finishWhenIdle() {
        loading = true;
        // If the spin has already completed a cycle, completion happens now; otherwise it waits
        // for the next repeat, so the spin always stops at a cycle boundary.
        if (refreshButton.hasRepeated()) {
            onRefreshComplete();
        } else {
            refreshButton.setOnAnimationRepeatListener(this::onRefreshComplete);
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY               = event.getRawY();
                downTranslationY    = getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getRawY() - downY;

                // Moves shorter than the touch slop stay with the child, so taps and small jitters
                // are not treated as pulls.
                if (Math.abs(distance) < touchSlop) {
                    break;
                }

                // With the layout already pulled down, a move in either direction is taken unless
                // the content can scroll up; in that case the layout goes back to zero and the
                // child keeps the gesture.
                if (getTranslationY() > 0) {
                    if (scrollableView.canScrollUp()) {
                        resetPosition();
                    } else {
                        dragging = true;
                        return true;
                    }
                } else if (distance > 0 && !scrollableView.canScrollUp()) {
                    // At rest, only a downward move with the content at its top starts a pull;
                    // returning true sends the rest of the gesture to onTouchEvent.
                    dragging = true;
                    return true;
                }
                break;
            default:
                // no action
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel since ACTION_DOWN is added to the translation at that
                // moment, so starting from 0, a 300 px pull gives 150.
                int translation = (int) ((event.getRawY() - downY) * 0.5f);
                int newTranslation = (int) downTranslationY + translation;
                // never pull the layout above its resting position
                if (translation + downTranslationY < 0) {
                    newTranslation = 0;
                }
                animateTranslation(newTranslation, 0, 0, linearInterpolator);

                // The status text switches once the layout passes refreshHeight.
                if (getTranslationY() < refreshHeight) {
                    statusText.setText("引き下げて…");
                } else {
                    statusText.setText("指を離して更新");
                }

                if (listener != null) {
                    listener.onPull();
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Past refreshHeight the listener decides what happens next; with no listener, the
                // layout settles the same way a short pull does.
                if (getTranslationY() > refreshHeight && listener != null) {
                    listener.onRelease();
                } else {
                    // A pull that started from rest snaps to the header if it moved at all. One
                    // that started with the header shown goes to zero when left below headerHeight
                    // and returns to the header otherwise.
                    if (downTranslationY == 0) {
                        if (getTranslationY() == 0) {
                            resetPosition();
                        } else {
                            animateToHeader();
                        }
                    } else {
                        if (getTranslationY() < headerHeight) {
                            resetPosition();
                        } else {
                            animateToHeader();
                        }
                    }
                }
                dragging = false;
                return true;
            default:
                // no action
        }

        return false;
    }

    public void showLoading() {
        loading = true;
        statusText.setText("読み込み中…");
        refreshButton.showRefreshing();
        animateTranslation(refreshHeight, 0, 150, decelerateInterpolator);
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshButtonView(TopRefreshButton refreshButton) {
        this.refreshButton = refreshButton;
    }

    public void setRefreshHeight(int refreshHeight) {
        this.refreshHeight = refreshHeight;
    }

    public void setScrollableView(ScrollableView scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void setStatusTextView(TextView statusText) {
        this.statusText = statusText;
    }

    public void finishWithErrorWhenIdle() {
        // Follows the same waiting rule as finishWhenIdle, but runs the 500 ms error animator
        // before the refresh completes.
        loading = true;
        if (refreshButton.hasRepeated()) {
            startErrorAnimator();
        } else {
            refreshButton.setOnAnimationRepeatListener(this::startErrorAnimator);
        }
    }
}
