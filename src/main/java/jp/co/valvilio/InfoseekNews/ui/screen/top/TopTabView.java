/*
 * Draws one tab of the top screen's tab strip, with a tinted background whose height switches
 * between a selected and an unselected size. Callers set the title, the selected color and the
 * first-tab flag; on attach the tab gets its left gap and is redrawn from the stored selection
 * flag.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.valvilio.InfoseekNews.R;

public class TopTabView extends FrameLayout {
	private View background;
	private FrameLayout titleLayout;
	private TextView titleView;

	/**
	 * selected is read back on attach, and selectedColor stays 0 until setSelectedColor is called.
	 */
	private boolean first = false;
	private boolean selected = false;
	private int unselectedColor;
	private int selectedColor;

	public TopTabView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.screen_top_tab, this);
		background = findViewById(R.id.tab_background);
		titleLayout = (FrameLayout) findViewById(R.id.tab_title_layout);
		titleView = (TextView) findViewById(R.id.tab_title);
		unselectedColor = ContextCompat.getColor(getContext(), R.color.color05);
	}

	/**
	 * Needs layout params that are MarginLayoutParams, so it runs from onAttachedToWindow; every
	 * tab but the first gets the divider space on its left.
	 */
	private void applyLeftMargin() {
		if (!first) {
			((MarginLayoutParams) getLayoutParams()).leftMargin = getResources()
					.getDimensionPixelSize(R.dimen.screen_top_tab_divider_space);

		}
	}

	void showUnselected() {
		selected = false;
		// mutate() gives this view its own drawable state, so the tint does not reach other views
		// sharing the background resource.
		background.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(unselectedColor,
				PorterDuff.Mode.SRC_ATOP));
		background.getLayoutParams().height = getResources()
				.getDimensionPixelSize(R.dimen.screen_top_tab_height_unselected);
		titleLayout.getLayoutParams().height = getResources()
				.getDimensionPixelSize(R.dimen.screen_top_tab_height_unselected);
		// Height changes on layout params only show after a new layout pass.
		requestLayout();
	}

	void showSelected() {
		selected = true;
		background.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(selectedColor,
				PorterDuff.Mode.SRC_ATOP));
		background.getLayoutParams().height = getResources()
				.getDimensionPixelSize(R.dimen.screen_top_tab_height_selected);
		titleLayout.getLayoutParams().height = getResources()
				.getDimensionPixelSize(R.dimen.screen_top_tab_height_selected);
		requestLayout();
	}

	/**
	 * Read at each showSelected call, so set it before selecting.
	 */
	void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	void setTitle(String title) {
		if (title == null) {
			title = "";
		}

		titleView.setText(title);
	}

	void setFirstTab() {
		first = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyLeftMargin();
		if (selected) {
			showSelected();
		} else {
			showUnselected();
		}
	}
}
