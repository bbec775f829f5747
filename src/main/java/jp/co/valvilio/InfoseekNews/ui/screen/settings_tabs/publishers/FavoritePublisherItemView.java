/*
 * A list row for a publisher that is already a favorite. It inflates its layout into itself, shows
 * the entry's label, loads the logo with Glide, and hands out the remove icon so that the owning
 * view holder can attach its own click handling.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;

class FavoritePublisherItemView extends RelativeLayout {
    private ImageView unfavoriteIcon;
    private ImageView publisherLogo;
    private TextView publisherName;

    public FavoritePublisherItemView(Context context) {
        super(context);
        this.initViews();
    }

    private void initViews() {
        inflate(this.getContext(), R.layout.screen_tabssettings_favoritepublisher_item, this);

        this.unfavoriteIcon = this.findViewById(R.id.unfavorite_icon);
        this.publisherLogo = this.findViewById(R.id.publisher_logo);
        this.publisherName = this.findViewById(R.id.publisher_name);
    }

    /**
     * Returned as a plain View. This class never sets a listener on the icon, so any tap behaviour
     * comes from the caller.
     */
    View getUnfavoriteIcon() {
        return this.unfavoriteIcon;
    }

    /**
     * Rows are recycled, so this may run again with another entry; the new label and the new Glide
     * request into the same ImageView replace what the previous entry showed.
     */
    public void bind(KanaEntry publisher) {
        this.publisherName.setText(publisher.label);

        GlideHelper.getViewRequestManager(this)
                .load(publisher.logoUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .dontAnimate()
                .into(this.publisherLogo);
    }
}
