package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.valvilio.InfoseekNews.R;

public class CopyrightView extends FrameLayout {
    private TextView publisherCopyrightView;

    public CopyrightView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.screen_articledetails_copyrights, this);

        publisherCopyrightView = findViewById(R.id.publisher_copyright);
    }

    public void setCopyright(String copyright) {
        if (copyright.isEmpty()) {
            publisherCopyrightView.setVisibility(GONE);
        }
        else {
            publisherCopyrightView.setText(copyright);
            publisherCopyrightView.setVisibility(VISIBLE);
        }
    }
}
