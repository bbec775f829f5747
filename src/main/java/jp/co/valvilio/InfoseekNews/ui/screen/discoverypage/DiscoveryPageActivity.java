/*
 * Shows a fixed layout that closes either from its close button or from a right swipe anywhere on
 * the screen, with every touch passed through SwipeGestureListener before normal dispatch.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.discoverypage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;

public class DiscoveryPageActivity extends BaseActivity {

    private SwipeGestureListener touchHandler;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the swipe detector before child views, so a swipe is still seen when
        // a child consumes the touch; the detector's own result is ignored.
        touchHandler.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize view
        setContentView(R.layout.screen_discoverypage_activity);
        // Created in onCreate, so dispatchTouchEvent depends on onCreate having run; a right swipe
        // calls finish just as the close button does.
        touchHandler = new SwipeGestureListener(this, new FinishCallback());
        findViewById(R.id.menu_close_button)
                .setOnClickListener(new CloseButtonListener());
    }

    private class FinishCallback implements SwipeGestureListener.SwipeListener {
        @Override
        public void onSwipeRight() {
            finish();
        }
    }

    private class CloseButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
