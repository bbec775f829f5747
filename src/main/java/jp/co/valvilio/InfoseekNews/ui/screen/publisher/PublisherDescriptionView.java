/*
 * Shows a publisher's description text and logo inside a layout it inflates into itself when
 * constructed. bind fills both views from one KanaEntry, setting the text directly and starting a
 * Glide load of the logo URL into the image view through a request manager obtained for this view.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;

class PublisherDescriptionView extends RelativeLayout {

    private ImageView logoView;
    private TextView descriptionView;

    public PublisherDescriptionView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below can find them.
        View.inflate(getContext(), R.layout.screen_publisher_description, this);

        logoView = findViewById(R.id.publisher_logo);
        descriptionView = findViewById(R.id.publisher_description);
    }

    public void bind(KanaEntry publisher) {
        // publisher is dereferenced with no check; the adapter only has a row to bind in section 0
        // while its entry is non-null.
        descriptionView.setText(publisher.description);

        GlideHelper.getViewRequestManager(this)
                .load(publisher.logoUrl)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .dontAnimate()
                .into(logoView);
    }
}
