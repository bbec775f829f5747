/*
 * A plain TextView row that shows a related tag's title; it holds no other state, so bind can be
 * called again when the row is reused.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import android.content.Context;
import android.widget.TextView;

import jp.co.valvilio.InfoseekNews.entity.Tag;

/**
 * One related link row under the article: shows the link's title. RelatedAdapter handles the
 * click with the link's URL.
 */
public class RelatedLinkView extends TextView {

    public RelatedLinkView(Context context) {
        super(context);
    }

    public void bind(Tag tag) {
        setText(tag.title);
    }
}
