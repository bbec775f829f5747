/*
 * Shows one topic row: a title, a Glide thumbnail or genre placeholder, a new-badge and a clip
 * mark, over hidden clip and unclip buttons. A long press slides the row left to reveal whichever
 * button is visible; a second long press, a tap, an unclip or the row moving during a scroll
 * slides it back. The revealed and animating flags keep these slides consistent, and user actions
 * go to the optional TopicItemListener.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilter;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;
import jp.co.valvilio.InfoseekNews.ui.imagetransformation.ThumbnailTransformation;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeResettable;

public class TopicItemView extends RelativeLayout implements SwipeResettable {
	private View topicView;
	private ImageView topicImage;
	private TextView titleView;
	private ImageView newImage;
	private ImageView clipMark;
	public View clipButton;
	private View unclipButton;

	/**
	 * Set by revealActions, cleared by every resetSwipe, read by the long-press toggle.
	 */
	private boolean revealed = false;
	/**
	 * Set while an animated reset runs so repeated scroll events do not restart it.
	 */
	private boolean animating = false;
	private ScrollWatcher scrollWatcher;
	private final LinearInterpolator interpolator = new LinearInterpolator();

	private TopicItemListener listener;

	public TopicItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.screen_top_topics_item, this);
		topicView = findViewById(R.id.topic);
		topicImage = (ImageView) findViewById(R.id.topic_image);
		titleView = (TextView) findViewById(R.id.topic_title);
		newImage = (ImageView) findViewById(R.id.topic_new_image);
		clipMark = (ImageView) findViewById(R.id.topic_clip_mark);
		clipButton = findViewById(R.id.clip_button);
		unclipButton = findViewById(R.id.unclip_button);
		topicView.setOnClickListener(new ItemClickListener());
		topicView.setOnLongClickListener(new LongClickListener());
		clipButton.setOnClickListener(new ClipClickListener());
		unclipButton.setOnClickListener(new UnclipClickListener());
	}

	/**
	 * End action of an animated reset; revealActions also clears animating when it replaces one.
	 */
	private void clearAnimating() {
		animating = false;
	}

	/**
	 * url must not be null; an empty url clears any earlier request for this recycled view and
	 * shows the genre placeholder at once.
	 */
	private void loadImage(String url, String placeholder) {
		if (url.isEmpty()) {
			GlideHelper.getViewRequestManager(this).clear(topicImage);
			setPlaceholder(placeholder);
			return;
		}

		// No placeholder while loading; on failure the listener sets the genre placeholder and
		// returns true so Glide does not apply its own failure handling to the target, and on
		// success returns false so Glide shows the image with a cross-fade.
		GlideHelper.getViewRequestManager(this)
				.load(url)
				.transition(DrawableTransitionOptions.withCrossFade())
				.transform(new ThumbnailTransformation())
				.placeholder(null)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target,
												boolean isFirstResource) {
						setPlaceholder(placeholder);
						return true;
					}

					@Override
					public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target,
												   DataSource dataSource, boolean isFirstResource) {
						return false;
					}
				})
				.into(topicImage);
	}

	/**
	 * genre must not be null; the seven known genres get their own image with FIT_CENTER, anything
	 * else, such as "all", the generic no-image drawable with CENTER.
	 */
	private void setPlaceholder(String genre) {
		int placeholderImage;
		switch (genre) {
			case "sports":
				placeholderImage = R.drawable.other_noimage_normal_sports;
				break;
			case "world":
				placeholderImage = R.drawable.other_noimage_normal_world;
				break;
			case "busi-econ":
				placeholderImage = R.drawable.other_noimage_normal_busi_econ;
				break;
			case "it":
				placeholderImage = R.drawable.other_noimage_normal_it;
				break;
			case "entertainment":
				placeholderImage = R.drawable.other_noimage_normal_entertainment;
				break;
			case "life":
				placeholderImage = R.drawable.other_noimage_normal_life;
				break;
			case "poli-soci":
				placeholderImage = R.drawable.other_noimage_normal_poli_soci;
				break;
			default:
				placeholderImage = 0;
		}
		if (placeholderImage == 0) {
			topicImage.setScaleType(ImageView.ScaleType.CENTER);
			topicImage.setImageResource(R.drawable.other_noimage_withoutpadding);
		} else {
			topicImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			topicImage.setImageResource(placeholderImage);
		}
	}

	private void setNewState(boolean state) {
		if (state) {
			newImage.setVisibility(VISIBLE);
		} else {
			newImage.setVisibility(GONE);
		}
	}

	/**
	 * Both branches set the text color and the badge image, so a recycled row never keeps the
	 * other state.
	 */
	private void setReadState(boolean state) {
		if (state) {
			titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_alpha48));
			newImage.setImageResource(R.drawable.screen_top_topicsnew_read);
		} else {
			titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
			newImage.setImageResource(R.drawable.screen_top_topicsnew_default);
		}
	}

	@Override
	public void resetSwipe(boolean animate) {
		// Cleared even if the row is at rest; a non-animated reset snaps back at once, while an
		// animated one is skipped if another is running.
		revealed = false;
		if (topicView.getTranslationX() == 0.0f) {
			return;
		}

		if (animate) {
			if (animating) {
				return;
			}

			animating = true;
			topicView.animate().translationX(0.0f)
					.setStartDelay(0)
					.setDuration(200)
					.setInterpolator(interpolator)
					.withEndAction(this::clearAnimating);
		} else {
			topicView.setTranslationX(0.0f);
		}
	}

	public void bindTopic(CategoryFilter topic, boolean isRead, boolean isClipped) {
		// Recycled rows may still be slid open, so they snap back before new data is bound.
		resetSwipe(false);

		titleView.setText(topic.title);
		loadImage(topic.imageUrl, topic.category);
		setNewState(topic.isNew);
		setReadState(isRead);

		// Both branches set the mark and both buttons, so the row shows this topic's clip state.
		if (isClipped) {
			showClipped();
		} else {
			showClipButton();
		}
	}

	public void showClipped() {
		clipMark.setVisibility(VISIBLE);
		unclipButton.setVisibility(VISIBLE);
		clipButton.setVisibility(GONE);
	}

	public void showClipButton() {
		clipMark.setVisibility(GONE);
		clipButton.setVisibility(VISIBLE);
		unclipButton.setVisibility(GONE);
	}

	public void revealActions() {
		revealed = true;

		if (listener != null) {
			listener.onRevealStart();
		}

		// The view slides by the wider button. For example, clip 120px and unclip 96px give -120.
		// Before layout both widths are 0 and the view does not move. This replaces a reset under
		// way, whose end action then never runs.
		animating = false;
		topicView.animate().translationX(-Math.max(clipButton.getWidth(), unclipButton.getWidth()))
				.setStartDelay(0)
				.setDuration(200)
				.setInterpolator(interpolator);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Each attach makes a new watcher whose baseline is the row's current Y; detach removes
		// this same instance.
		scrollWatcher = new ScrollWatcher();
		getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
		super.onDetachedFromWindow();
	}

	private class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {
		private float lastY = getY();

		@Override
		public void onScrollChanged() {
			// Notifications come for any scroll in the tree; only a change in this row's own Y,
			// e.g. 300 to 280, slides the row back.
			if (lastY != getY()) {
				lastY = getY();
				resetSwipe(true);
			}
		}
	}

	public void setListener(TopicItemListener listener) {
		this.listener = listener;
	}

	private class ItemClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Snaps back without animation before the listener runs.
			resetSwipe(false);

			if (listener != null) {
				listener.onItemClick();
			}
		}
	}

	private class LongClickListener implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			// Returning true consumes the long press, so no click follows it.
			if (revealed) {
				resetSwipe(true);
			} else {
				revealActions();
			}
			return true;
		}
	}

	private class ClipClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Changes no view state here, unlike unclip below.
			if (listener != null) {
				listener.onClip();
			}
		}
	}

	private class UnclipClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Switches to the clip button, slides back, then notifies.
			showClipButton();
			resetSwipe(true);

			if (listener != null) {
				listener.onUnclip();
			}
		}
	}

	public interface TopicItemListener {
		void onRevealStart();
		void onUnclip();
		void onClip();
		void onItemClick();
	}
}
