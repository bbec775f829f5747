/*
 * Renders one digest entry as a title next to a square image, inflated from its own layout into
 * this FrameLayout. bind() loads the item's image through Glide with a cross-fade and a square
 * crop. It falls back to a category placeholder drawable when the URL is empty or the load fails.
 * Padding is state shared between these paths: the generic fallback applies defaultPadding, and
 * every other outcome resets it to zero, so binding the view again never keeps a stale inset.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.lockscreen_dailynews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.notification.dailynews.NewsItem;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;
import jp.co.valvilio.InfoseekNews.ui.imagetransformation.CropSquareTransformation;

public class NotificationItemView extends FrameLayout {

    private TextView titleView;

    private ImageView imageView;

    /**
     * Pixel inset used only around the generic no-image drawable. It is read once from dimension
     * resources.
     */
    private int defaultPadding;

    /**
     * This is the only constructor, the two-argument form used when the view is inflated from XML.
     * Children are inflated and looked up here, so bind() can be called right afterwards.
     */
    public NotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.screen_dailynewslockscreen_notification_item, this);

        titleView = findViewById(R.id.title);
        imageView = findViewById(R.id.image);
        defaultPadding = getResources().getDimensionPixelSize(R.dimen.other_article_item_noimage_padding);
    }

    /**
     * imageUrl and articleFirstGenre must not be null, because isEmpty and the string switch throw on
     * null.
     */
    void bind(final NewsItem item) {
        // set title
        titleView.setText(item.itemTitle);

        if (item.imageUrl.isEmpty()) {
            // set no-image
            GlideHelper.getViewRequestManager(this).clear(imageView);
            setNoImage(item.articleFirstGenre);

        } else {
            // set actual image
            GlideHelper.getViewRequestManager(this)
                    .load(item.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(new CropSquareTransformation())
                    .placeholder(null)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load gets the same category-based fallback as an empty URL.
                            setNoImage(item.articleFirstGenre);
                            // Returning true tells Glide the failure is handled, so it does not
                            // put its own error drawable over the placeholder just chosen.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.setPadding(0, 0, 0, 0);
                            // Returning false lets Glide put the drawable into the view as usual,
                            // including the cross-fade. Only the padding is changed here.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /** Sets the no-image image based on the news item's image type. */
    private void setNoImage(final String itemCategory) {
        // Resource id 0 is never valid, so it marks "no category matched". For example, "sports"
        // picks the sports drawable with CENTER_CROP and no padding. Any unlisted category falls
        // through to the padded generic image with FIT_CENTER.
        int imgResId = 0;
        switch (itemCategory) {
            case "busi-econ":
                imgResId = R.drawable.other_noimage_square_busi_econ;
                break;
            case "poli-soci":
                imgResId = R.drawable.other_noimage_square_poli_soci;
                break;
            case "life":
                imgResId = R.drawable.other_noimage_square_life;
                break;
            case "world":
                imgResId = R.drawable.other_noimage_square_world;
                break;
            case "it":
                imgResId = R.drawable.other_noimage_square_it;
                break;
            case "sports":
                imgResId = R.drawable.other_noimage_square_sports;
                break;
            case "entertainment":
                imgResId = R.drawable.other_noimage_square_entertainment;
                break;
        }

        if (imgResId == 0) {
            // show default no-image
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
            imageView.setImageResource(R.drawable.other_noimage_withoutpadding);

        } else {
            // show matching no-image based on category
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setImageResource(imgResId);
        }
    }
}
