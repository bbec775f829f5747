/*
 * Runs a full-screen overlay that dims the screen and walks the user through three hand-animated
 * demonstrations, each started by the dialog's next button. setup measures the topic row, a tab
 * view and a floating button, resets the step counter to -1 and shows step 0. Each call to
 * showCurrentStep advances one step and sets the dialog text and button state; steps 1, 3 and 5
 * also start a hand animation with the button disabled. Every animation chain ends in fadeOutHand,
 * which calls showCurrentStep again to re-enable the button. dispatchDraw reads the same step to
 * cut a hole over the current target, and step 7 hands control to the ended listener.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.content.res.AppCompatResources;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.util.NewsImageUtil;

/**
 * Nothing is shown until setup is called with its targets; until then the step is -1 and all
 * positions are zero.
 */
public class TutorialView extends FrameLayout {
    /**
     * Hand offsets from a target point: the start pair is where the hand comes to rest, and the
     * other pair is how far away it enters from.
     */
    private static final float handStartOffsetX = NewsImageUtil.dpToPx(-40);
    private static final float handStartOffsetY = NewsImageUtil.dpToPx(-25);
    private static final float handOffsetX = NewsImageUtil.dpToPx(-100);
    private static final float handOffsetY = NewsImageUtil.dpToPx(100);
    private static final float margin = NewsImageUtil.dpToPx(5);
    /**
     * Shared by showCurrentStep, dispatchDraw and the click listener, so one value decides both
     * the dialog content and which hole is cut.
     */
    private final StepCounter stepCounter = new StepCounter();
    private RelativeLayout dialogLayout;
    private ImageView handImage;
    private TextView messageText;
    private Button nextButton;
    private TopicItemView topicRow;
    private TutorialEndedListener endedListener;
    /**
     * Each drawable pairs two hand images; playHandTransition installs one as the hand's image to
     * switch between idle, click and long-click poses.
     */
    private TransitionDrawable idleToClickDrawable;
    private TransitionDrawable clickToLongClickDrawable;
    private TransitionDrawable longClickToIdleDrawable;
    private TransitionDrawable clickToIdleDrawable;
    /**
     * dimPaint covers the whole view, and clearPaint uses CLEAR mode so shapes drawn with it erase
     * the dim instead of painting over it.
     */
    private Paint dimPaint;
    private Paint clearPaint;
    /**
     * Filled in setup and read by the animations and dispatchDraw.
     */
    private float centerX;
    private float rightX;
    private float dimTop;
    private float dimMiddle;
    private float dimBottom;
    private float targetX;
    private float targetY;
    private float circleRadius;
    private FloatingActionButton targetButton;

    public TutorialView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.screen_top_tutorial, this);
        dialogLayout = findViewById(R.id.tutorial_dialog);
        messageText = findViewById(R.id.tutorial_dialog_text);
        nextButton = findViewById(R.id.tutorial_dialog_next_step_button);
        handImage = findViewById(R.id.tutorial_hand);
        // アニメーション用のトランジションドローブル
        idleToClickDrawable = new TransitionDrawable(new Drawable[]{
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_idle),
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_click)
        });
        clickToLongClickDrawable = new TransitionDrawable(new Drawable[]{
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_click),
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_longclick)
        });
        longClickToIdleDrawable = new TransitionDrawable(new Drawable[]{
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_longclick),
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_idle)
        });
        clickToIdleDrawable = new TransitionDrawable(new Drawable[]{
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_click),
                AppCompatResources.getDrawable(getContext(), R.drawable.screen_top_tutorial_hand_idle)
        });
        dimPaint = new Paint();
        dimPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black_alpha77));
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black_alpha100));
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
    }

    /**
     * Step 1: the hand slides from the lower left to the middle of the topic row's band while
     * fading in. When the slide ends, the pose fades from click to long-click over the system
     * long-press timeout. After that same timeout, the row reveals its actions and
     * startLongPressAnimation begins its drag, so the three events line up.
     */
    private void startClickAnimation() {
        handImage.setVisibility(VISIBLE);
        topicRow.showClipButton();
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(handImage, "translationX", centerX + handOffsetX, centerX),
                ObjectAnimator.ofFloat(handImage, "translationY", dimMiddle + handOffsetY, dimMiddle + handStartOffsetY),
                ObjectAnimator.ofFloat(handImage, "alpha", 0, 1));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playHandTransition(clickToIdleDrawable, 0, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                playHandTransition(idleToClickDrawable, 0, true);
                playHandTransition(clickToLongClickDrawable, longPressTimeout, false);
                new Handler().postDelayed(this::revealActions, longPressTimeout);
                startLongPressAnimation(longPressTimeout);
            }

            private void revealActions() {
                topicRow.revealActions();
            }
        });
        animatorSet.start();
    }

    /**
     * After waiting out the long-press timeout, the hand is dragged right over 800 ms. Then, 400
     * ms after the drag, the row shows its clipped state and the hand taps and fades (500 ms
     * delay, 300 ms fade). The swipe is reset 800 ms after that tap, about when the fade ends and
     * step 2 begins.
     */
    private void startLongPressAnimation(int longPressTimeout) {
        // Only an end value is given, so the drag starts where the slide left translationX, at
        // centerX, and stops 40 dp left of rightX.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handImage, "translationX", rightX + handStartOffsetX);
        animator.setStartDelay(longPressTimeout);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playHandTransition(longClickToIdleDrawable, 0, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(this::finishClip, 400);
            }

            private void finishClip() {
                topicRow.showClipped();
                playHandTransition(idleToClickDrawable, 0, true);
                fadeOutHand(500, 300);
                new Handler().postDelayed(this::resetSwipe, 800);
            }

            private void resetSwipe() {
                topicRow.resetSwipe(true);
            }
        });

        animator.start();
    }

    /**
     * Step 3: the hand settles on the floating button's centre, taps, and fades out after 800 ms,
     * which leads to step 4.
     */
    private void startClipButtonAnimation() {
        handImage.setVisibility(VISIBLE);
        // Integer division truncates the centre before the float conversion; for example, left 901
        // and right 1060 give 980.
        final float finishX = (targetButton.getLeft() + targetButton.getRight()) / 2;
        final float finishY = (targetButton.getTop() + targetButton.getBottom()) / 2;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(handImage, "translationX", finishX + handOffsetX, finishX + handStartOffsetX),
                ObjectAnimator.ofFloat(handImage, "translationY", finishY - handOffsetY, finishY + handStartOffsetY),
                ObjectAnimator.ofFloat(handImage, "alpha", 0, 1));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playHandTransition(clickToIdleDrawable, 0, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playHandTransition(idleToClickDrawable, 0, true);
                fadeOutHand(800, 300);
            }
        });
        animatorSet.start();
    }

    /**
     * Step 5: the hand makes the same approach, tap and fade as in step 3, but it is aimed at the
     * tab centre from setup and enters from below; its fade leads to step 6.
     */
    private void startTabSettingsAnimation() {
        handImage.setVisibility(VISIBLE);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(handImage, "translationX", targetX + handOffsetX, targetX + handStartOffsetX),
                ObjectAnimator.ofFloat(handImage, "translationY", targetY + handOffsetY, targetY + handStartOffsetY),
                ObjectAnimator.ofFloat(handImage, "alpha", 0, 1));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playHandTransition(clickToIdleDrawable, 0, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playHandTransition(idleToClickDrawable, 0, true);
                fadeOutHand(800, 300);
            }
        });
        animatorSet.start();
    }

    /**
     * Ends every demonstration. The hand fades out, is set to GONE, and showCurrentStep moves to
     * the next even step. Each animation method sets the hand VISIBLE again and fades alpha in
     * from 0, so the GONE state does not carry over.
     */
    private void fadeOutHand(long startDelay, long duration) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(handImage, "alpha", 0);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playHandTransition(clickToIdleDrawable, 0, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handImage.setVisibility(GONE);
                showCurrentStep();
            }
        });
        animator.start();
    }

    /**
     * The delay argument goes to startTransition as the transition's length in milliseconds. With
     * 0, the second image shows at once, while the long-press timeout fades between the two images
     * over that time. Each start begins again from the first image, so one drawable can be reused
     * for every tap.
     */
    private void playHandTransition(TransitionDrawable transitionDrawable, int delay, boolean crossFadeEnabled) {
        handImage.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(delay);
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
    }

    /**
     * The step advances before anything else, so a counter reset to -1 shows step 0 on the first
     * call. Steps past 7 fall to default and do nothing, so extra clicks after the end are
     * ignored.
     */
    private void showCurrentStep() {
        stepCounter.increment();
        switch (stepCounter.step) {
            case 0:
                messageText.setText("あなただけのInfoseekニュースへ。\nもっと使いやすくなりました。");
                nextButton.setText("次へ");
                nextButton.setEnabled(true);
                break;
            case 1:
                messageText.setText("記事を長押しすると\nクリップ機能で保存できます。");
                // The button stays disabled until the animation chain's fadeOutHand advances to
                // step 2, so a click cannot skip ahead mid-animation.
                nextButton.setEnabled(false);
                startClickAnimation();
                break;
            case 2:
                nextButton.setEnabled(true);
                break;
            case 3:
                messageText.setText("保存した記事は\nクリップ一覧で閲覧できます。");
                nextButton.setEnabled(false);
                startClipButtonAnimation();
                break;
            case 4:
                nextButton.setEnabled(true);
                break;
            case 5:
                messageText.setText("配信社・キーワードのタブを\n追加したり、並び替えたりできます。");
                nextButton.setText("はじめる");
                nextButton.setEnabled(false);
                startTabSettingsAnimation();
                break;
            case 6:
                nextButton.setEnabled(true);
                break;
            case 7:
                // Nothing in this class hides the overlay, so leaving it is up to the listener.
                if (endedListener != null) {
                    endedListener.onTutorialEnded();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The hardware layer gives the CLEAR paint an offscreen buffer to erase, so the holes show
        // what is underneath.
        if (canvas.isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        // Steps 0 and 7 match no case below and keep the whole screen dimmed.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), dimPaint);
        switch (stepCounter.step) {
            case 1:
            case 2:
                canvas.drawRect(0, dimTop, canvas.getWidth(), dimBottom, clearPaint);
                break;
            case 3:
            case 4:
                // This computes the same truncated centre as startClipButtonAnimation, so the hole
                // sits under the hand's target.
                canvas.drawCircle((targetButton.getLeft() + targetButton.getRight()) / 2, (targetButton.getTop() + targetButton.getBottom()) / 2, circleRadius, clearPaint);
                break;
            case 5:
            case 6:
                canvas.drawCircle(targetX, targetY, circleRadius, clearPaint);
                break;

        }
        // Children are drawn after the dim and holes, so the dialog and hand stay fully visible on
        // top.
        super.dispatchDraw(canvas);
    }

    /**
     * Run this only after the passed views are laid out, because it reads their current bounds and
     * widths. Calling it again restarts the tutorial at step 0.
     */
    public void setup(ViewPager viewPager, TopicItemView topicRow, View targetTabView, FloatingActionButton targetButton) {
        this.topicRow = topicRow;
        // This is the band around the topic row, padded by margin on each side. For example,
        // pager top 200 and row 100..300 give about 295..505, with a middle of 400.
        dimTop = viewPager.getTop() + topicRow.getTop() - margin;
        dimBottom = viewPager.getTop() + topicRow.getBottom() + margin;
        dimMiddle = (dimTop + dimBottom) / 2;

        // The hand slides to centerX and is dragged to rightX; for example, a 1080 px root and a
        // 200 px clip button give 540 and 980.
        final int rootViewWidth = getRootView().getWidth();
        final int clipButtonWidth = topicRow.clipButton.getWidth();
        centerX = (float) rootViewWidth / 2;
        rightX = rootViewWidth - ((float) clipButtonWidth / 2);

        // Integer division truncates the tab centre, and these bounds are used unchanged as
        // overlay coordinates.
        targetX = (targetTabView.getLeft() + targetTabView.getRight()) / 2;
        targetY = (targetTabView.getTop() + targetTabView.getBottom()) / 2;

        this.targetButton = targetButton;
        // The radius is half the button width, truncated, plus margin; for example, a 112 px
        // button gives 56 plus margin.
        circleRadius = targetButton.getWidth() / 2 + margin;

        // ハンドの画像をidleにリセットする
        handImage.setImageResource(R.drawable.screen_top_tutorial_hand_idle);
        // A new listener replaces any earlier one, so repeated setup calls do not stack click
        // handlers.
        nextButton.setOnClickListener(new NextClickListener());
        // The cast binds before the division, so a dimTop of 295.4 gives 295 / 2 = 147, placing
        // the dialog halfway down to the band.
        int dialogTopMargin = (int) dimTop / 2;
        FrameLayout.LayoutParams dialogParam = (LayoutParams) dialogLayout.getLayoutParams();
        dialogParam.setMargins(0, dialogTopMargin, 0, 0);
        dialogLayout.setLayoutParams(dialogParam);
        dialogLayout.setVisibility(VISIBLE);
        stepCounter.reset();
        showCurrentStep();
    }

    public void setOnTutorialEndedListener(TutorialEndedListener listener) {
        this.endedListener = listener;
    }

    interface TutorialEndedListener {
        void onTutorialEnded();
    }

    /**
     * The counter starts at -1 so that the increment at the top of showCurrentStep lands on step
     * 0.
     */
    private static class StepCounter {
        private int step = -1;

        private void increment() {
            this.step++;
        }

        private void reset() {
            this.step = -1;
        }
    }

    /**
     * Each click advances exactly one step.
     */
    private class NextClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            showCurrentStep();
        }
    }
}
