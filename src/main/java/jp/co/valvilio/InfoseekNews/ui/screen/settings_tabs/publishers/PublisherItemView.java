/*
 * A list row for any publisher in a kana section. It shows the label and logo plus a check mark
 * whose image reflects the favorite state. The mark is exposed so that the owning holder can make
 * it toggle the favorite, separately from a tap on the whole row.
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

class PublisherItemView extends RelativeLayout {
    private ImageView favoriteStateMark;
    private ImageView publisherLogo;
    private TextView publisherName;

    public PublisherItemView(Context context) {
        super(context);
        this.initViews();
    }

    private void initViews() {
        inflate(this.getContext(), R.layout.screen_tabssettings_publisher_item, this);

        this.favoriteStateMark = this.findViewById(R.id.favorite_state_mark);
        this.publisherLogo = this.findViewById(R.id.publisher_logo);
        this.publisherName = this.findViewById(R.id.publisher_name);
    }

    /**
     * Handed out so the caller can put a listener on just the mark; a tap there is separate from
     * the row's own click listener.
     */
    View getFavoriteStateMark() {
        return this.favoriteStateMark;
    }

    /**
     * Both branches set an image on purpose. A recycled row that last showed a favorite must be
     * reset to the off image, or it would keep the stale check.
     */
    public void bind(KanaEntry publisher, boolean isFavorite) {
        if (isFavorite) {
            this.favoriteStateMark.setImageResource(R.drawable.other_check_on_color04_plain);
        }
        else {
            this.favoriteStateMark.setImageResource(R.drawable.other_check_off_gray204);
        }

        this.publisherName.setText(publisher.label);

        GlideHelper.getViewRequestManager(this)
                .load(publisher.logoUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .dontAnimate()
                .into(this.publisherLogo);
    }
}
