/*
 * Binds one article row and runs a small swipe state on it: a long press slides the front panel
 * left by the wider of the clip and unclip buttons, and a second long press or any tap slides it
 * back. Listener callbacks report the reveal, taps, clip and unclip, and each bind resets the
 * slide so reused rows start closed. Images load through Glide, square-cropped, with a no-image
 * drawable for missing or failing URLs.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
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
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.SectionQuery;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;
import jp.co.valvilio.InfoseekNews.ui.imagetransformation.CropSquareTransformation;

/**
 * Article row (title, publisher, square image) whose front slides left on a long press to show
 * the clip or unclip button behind it.
 */
public class ArticlePreviewView extends RelativeLayout implements SwipeResettable {

    /**
     * Callbacks are optional; every call site checks for a null listener first.
     */
    public interface Listener {
        void onActionsRevealed();

        void onArticleClick();

        void onClip();

        void onUnclip();
    }

    private final View front;
    private final ImageView articleImage;
    private final TextView articleTitle;
    private final TextView publisherName;
    private final View clipButton;
    private final View unclipButton;

    /**
     * True while the front is slid open; the long press reads it to toggle, and every reset clears
     * it.
     */
    private boolean revealed = false;
    private Listener listener;

    public ArticlePreviewView(Context context) {
        super(context);
        inflate(context, R.layout.other_preview_article, this);
        front = findViewById(R.id.article_front);
        articleImage = (ImageView) findViewById(R.id.article_image);
        articleTitle = (TextView) findViewById(R.id.article_title);
        publisherName = (TextView) findViewById(R.id.publisher_name);
        clipButton = findViewById(R.id.clip_button);
        unclipButton = findViewById(R.id.unclip_button);

        // A tap always closes the row at once, without animation, before reporting the click.
        front.setOnClickListener(v -> {
            resetSwipe(false);
            if (listener != null) {
                listener.onArticleClick();
            }
        });
        // Returning true consumes the long press so the release does not also fire the tap
        // handler.
        front.setOnLongClickListener(v -> {
            if (revealed) {
                resetSwipe(true);
            } else {
                revealActions();
            }
            return true;
        });
        // Clip only reports; the row stays open and its buttons stay as they are until someone
        // calls showUnclipButton or rebinds.
        clipButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClip();
            }
        });
        // Unclip swaps the buttons and animates the row shut itself before reporting.
        unclipButton.setOnClickListener(v -> {
            showClipButton();
            resetSwipe(true);
            if (listener != null) {
                listener.onUnclip();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(CategoryQuery article, boolean isRead, boolean isClipped) {
        bindViews(article.title, article.publisherName, article.imageUrl, isRead, isClipped);
    }

    /**
     * A saved summary has no publisher line.
     */
    public void bindSummary(SectionQuery article, boolean isRead, boolean isClipped) {
        bindViews(article.title, "", article.imageUrl, isRead, isClipped);
    }

    private void bindViews(String title, String publisher, String imageUrl, boolean isRead, boolean isClipped) {
        // Resetting first matters for recycled rows: a view left open for another article snaps
        // back without animation.
        resetSwipe(false);
        articleTitle.setText(title);
        articleTitle.setTextColor(ContextCompat.getColor(getContext(),
                isRead ? R.color.other_preview_title_read : R.color.other_preview_title));
        publisherName.setText(publisher);
        loadImage(imageUrl);
        if (isClipped) {
            showUnclipButton();
        } else {
            showClipButton();
        }
    }

    private void loadImage(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            // Clearing the Glide target before setting the fallback stops a load still pending for
            // the row's previous article from replacing it.
            GlideHelper.getViewRequestManager(this).clear(articleImage);
            articleImage.setImageResource(R.drawable.other_noimage_withoutpadding);
            return;
        }
        GlideHelper.getViewRequestManager(this)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new CropSquareTransformation())
                .placeholder(null)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        articleImage.setImageResource(R.drawable.other_noimage_withoutpadding);
                        // Returning true tells Glide the failure is handled here, so the target's
                        // own failure handling is skipped.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable on the view with the
                        // cross-fade.
                        return false;
                    }
                })
                .into(articleImage);
    }

    /**
     * Public, unlike showClipButton, so code outside the row can switch it to the clipped state.
     */
    public void showUnclipButton() {
        unclipButton.setVisibility(VISIBLE);
        clipButton.setVisibility(GONE);
    }

    private void showClipButton() {
        clipButton.setVisibility(VISIBLE);
        unclipButton.setVisibility(GONE);
    }

    private void revealActions() {
        revealed = true;
        if (listener != null) {
            listener.onActionsRevealed();
        }
        // The hidden button is GONE and may report 0, so the larger width covers whichever one is
        // showing; for example, clip 160 px and unclip 0 px slides the front to -160.
        front.animate().translationX(-Math.max(clipButton.getWidth(), unclipButton.getWidth()))
                .setDuration(200);
    }

    @Override
    public void resetSwipe(boolean animate) {
        revealed = false;
        if (animate) {
            front.animate().translationX(0.0f).setDuration(200);
        } else {
            // Cancelling first stops a running slide from overwriting the instant reset.
            front.animate().cancel();
            front.setTranslationX(0.0f);
        }
    }
}
