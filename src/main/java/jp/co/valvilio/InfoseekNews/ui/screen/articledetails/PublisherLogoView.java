/*
 * Shows a publisher's logo, with the name as text when no logo is available. bind sets the name
 * text at once. A Glide request for the logo URL then decides, through its listener, which of the
 * two views is visible. The getters expose both views to callers.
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
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;

public class PublisherLogoView extends FrameLayout {
    private ImageView publisherLogoView;
    private TextView publisherNameView;

    public PublisherLogoView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.screen_articledetails_publisherlogo, this);

        publisherNameView = findViewById(R.id.publisher_name);
        publisherLogoView = findViewById(R.id.publisher_logo);
    }

    public void bind(PublisherInfo publisherInfo) {
        publisherNameView.setText(publisherInfo.name);
        GlideHelper
            .getViewRequestManager(PublisherLogoView.this)
            .load(publisherInfo.logoUrl)
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            .placeholder(null)
            .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                // Returning true stops Glide from applying its own failure handling to the target.
                // The logo goes INVISIBLE, so it keeps its space, and the name is shown instead.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    // When a logo image is not available, then we show a text
                    publisherLogoView.setVisibility(INVISIBLE);
                    publisherNameView.setVisibility(VISIBLE);
                    return true;
                }

                // Returning false lets Glide still set the drawable on the logo view. The name is
                // made GONE so it takes no space.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                        com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // When logo image is available, then we hide the text
                    publisherNameView.setVisibility(GONE);
                    publisherLogoView.setVisibility(VISIBLE);
                    return false;
                }
            })
            .into(publisherLogoView);
    }

    /**
     * The visibility of both returned views reflects the outcome of the latest Glide request made
     * by bind.
     */
    public ImageView getPublisherLogoView() {
        return publisherLogoView;
    }

    public TextView getPublisherNameView() {
        return publisherNameView;
    }
}
