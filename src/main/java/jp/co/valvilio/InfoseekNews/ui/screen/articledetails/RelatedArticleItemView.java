/*
 * Renders one related-article row: title, a publisher-and-date line and a square thumbnail. bind
 * formats the date through DateUtil. When the thumbnail URL is empty, it clears any pending Glide
 * request and shows a no-image drawable. Otherwise it loads the thumbnail through
 * ThumbnailTransformation and falls back to the same no-image drawable if loading fails.
 * setNoImage sets both padding and scale type, and a successful load clears the padding again.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.entity.ArticleLink;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;
import jp.co.valvilio.InfoseekNews.ui.imagetransformation.ThumbnailTransformation;

public class RelatedArticleItemView extends FrameLayout {
    /**
     * Padding in pixels, read from a dimension resource and applied only around the generic
     * no-image drawable.
     */
    private int noImagePadding;
    private ImageView imageView;
    private TextView titleView;
    private TextView publishInfoView;

    public RelatedArticleItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.screen_articledetails_relatedarticles_item, this);

        imageView = findViewById(R.id.relatedarticle_image);
        titleView = findViewById(R.id.relatedarticle_title);
        publishInfoView = findViewById(R.id.relatedarticle_publishinfo);

        noImagePadding = getResources()
            .getDimensionPixelSize(R.dimen.screen_articledetails_relatedarticle_noimage_padding);
    }

    /**
     * Unknown categories leave drawableResource at 0, which selects the generic drawable. For
     * example, "science" gets the padded, fit-centered generic image, while "sports" gets its own
     * drawable cropped to fill with no padding.
     */
    private void setNoImage(String category) {
        int drawableResource = 0;
        switch (category) {
            case "busi-econ":
                drawableResource = R.drawable.other_noimage_square_busi_econ;
                break;
            case "sports":
                drawableResource = R.drawable.other_noimage_square_sports;
                break;
            case "poli-soci":
                drawableResource = R.drawable.other_noimage_square_poli_soci;
                break;
            case "it":
                drawableResource = R.drawable.other_noimage_square_it;
                break;
            case "life":
                drawableResource = R.drawable.other_noimage_square_life;
                break;
            case "world":
                drawableResource = R.drawable.other_noimage_square_world;
                break;
            case "entertainment":
                drawableResource = R.drawable.other_noimage_square_entertainment;
                break;
        }

        if (drawableResource == 0) {
            // Use default "no-image" drawable
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(noImagePadding, noImagePadding, noImagePadding, noImagePadding);
            imageView.setImageResource(R.drawable.other_noimage_withoutpadding);
        }
        else {
            // Use the right one specified for this category
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setImageResource(drawableResource);
        }
    }

    public void bind(ArticleLink link) {
        titleView.setText(link.title);

        // This row pattern leaves out the year that ArticleView's pattern includes.
        String publishDate = DateUtil.formatDate(link.publishDate, "M月d日 H時m分", "Asia/Tokyo");
        publishInfoView.setText(link.publisherName + " - " + publishDate);

        if (link.thumbnail.isEmpty()) {
            // Clearing first cancels any earlier request on this image view, so a late thumbnail
            // cannot replace the no-image drawable set next.
            GlideHelper
                .getViewRequestManager(RelatedArticleItemView.this)
                .clear(imageView);
            setNoImage(link.category);
        }
        else {
            GlideHelper
                .getViewRequestManager(RelatedArticleItemView.this)
                .load(link.thumbnail)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .transform(new ThumbnailTransformation())
                .placeholder(null)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    // Returning true keeps Glide from applying its own failure handling to the
                    // target, which leaves the category drawable from setNoImage in place.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // When thumbnail is not accessible, then we show
                        // the no-image drawable with proper padding for it
                        setNoImage(link.category);
                        return true;
                    }

                    // Removes padding that an earlier no-image bind may have added. Returning
                    // false lets Glide set the drawable.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                            com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // No padding
                        imageView.setPadding(0, 0, 0, 0);
                        return false;
                    }
                })
                .into(imageView);
        }
    }
}
