/*
 * Shows one article row: a title, a publisher name and a square image. bind fills the texts and
 * passes the image URL and category to loadImage. With an empty URL, loadImage clears any pending
 * Glide request and shows a placeholder at once; otherwise it starts a cross-fading,
 * square-cropped load. A failed load also ends in showPlaceholder, which picks a category-specific
 * drawable or a padded generic one. A successful load strips that padding again, so the row can be
 * rebound many times.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;
import jp.co.valvilio.InfoseekNews.ui.imagetransformation.CropSquareTransformation;

public class ArticleItemView extends RelativeLayout {

    private ImageView articleImage;
    private TextView articleTitle;
    private TextView publisherName;

    /**
     * Pixel padding around the generic no-image drawable, read once from dimension resources in
     * initViews.
     */
    private int noImagePadding;

    public ArticleItemView(Context context) {
        super(context);
        this.initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.other_preview_article_noclip, this);
        articleImage = (ImageView) findViewById(R.id.article_image);
        articleTitle = (TextView) findViewById(R.id.article_title);
        publisherName = (TextView) findViewById(R.id.publisher_name);

        noImagePadding = getResources().getDimensionPixelSize(R.dimen.other_article_item_noimage_padding);
    }

    private void loadImage(String imageUrl, final String category) {
        // Clearing the request cancels any load still pending for this view from an earlier bind,
        // so that load cannot overwrite the placeholder when it finishes.
        if (imageUrl.isEmpty()) {
            GlideHelper
                    .getViewRequestManager(this)
                    .clear(articleImage);
            showPlaceholder(category);
        } else {
            GlideHelper
                    .getViewRequestManager(this)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(new CropSquareTransformation())
                    .placeholder(null)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showPlaceholder(category);
                            // Returning true tells Glide the failure is handled, so the category
                            // placeholder set here stays on the view.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A placeholder shown earlier may have left padding on the view;
                            // removing it lets the loaded image fill the area, and returning false
                            // lets Glide set the drawable itself.
                            articleImage.setPadding(0, 0, 0, 0);
                            return false;
                        }
                    })
                    .into(articleImage);
        }
    }

    private void showPlaceholder(String category) {

        // If we couldn't load the image, then continue to show a category specific image
        int pictureId;
        switch (category) {
            case "busi-econ":
                pictureId = R.drawable.other_noimage_square_busi_econ;
                break;
            case "sports":
                pictureId = R.drawable.other_noimage_square_sports;
                break;
            case "poli-soci":
                pictureId = R.drawable.other_noimage_square_poli_soci;
                break;
            case "it":
                pictureId = R.drawable.other_noimage_square_it;
                break;
            case "life":
                pictureId = R.drawable.other_noimage_square_life;
                break;
            case "world":
                pictureId = R.drawable.other_noimage_square_world;
                break;
            case "entertainment":
                pictureId = R.drawable.other_noimage_square_entertainment;
                break;
            default:
                pictureId = 0;
                break;
        }

        // Android resource ids are never 0, so 0 marks a category without its own drawable. For
        // example, "travel" gets the generic image with noImagePadding on every side, while
        // "sports" gets its own drawable, cropped to fill the unpadded view.
        if (pictureId == 0) {
            articleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            articleImage.setPadding(noImagePadding, noImagePadding, noImagePadding, noImagePadding);
            articleImage.setImageResource(R.drawable.other_noimage_withoutpadding);
        } else {
            articleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            articleImage.setPadding(0, 0, 0, 0);
            articleImage.setImageResource(pictureId);
        }
    }

    public void bind(CategoryQuery query) {
        // title fills the title line and publisherName the publisher line. imageUrl is used as
        // the image URL.
        articleTitle.setText(query.title);
        publisherName.setText(query.publisherName);
        // The category only matters when there is no image URL or the load fails.
        loadImage(query.imageUrl, query.category);
    }
}
