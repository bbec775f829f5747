/*
 * Builds one keyword row. Construction inflates the row layout into the view itself and keeps its
 * two children. The keyword text is set through setKeyword, and the registered-state mark is
 * exposed so the adapter can attach a separate remove listener to it.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.valvilio.InfoseekNews.R;

class KeywordItemView extends RelativeLayout
{
  private ImageView registeredStateMark;
  private TextView keywordName;

  public KeywordItemView(Context context)
  {
    super(context);
    initViews();
  }

  /**
   * Create view hierarchy.
   */
  private void initViews()
  {
    // Passing this as the root attaches the layout's children to this view, so the findViewById
    // calls below can find them.
    inflate(getContext(), R.layout.screen_tabssettings_keyword_item, this);

    registeredStateMark = (ImageView) findViewById(R.id.registered_state_mark);
    keywordName = (TextView) findViewById(R.id.keyword_name);
  }

  View getRegisteredStateMark()
  {
    return registeredStateMark;
  }

  public void setKeyword(String keywordString)
  {
    keywordName.setText(keywordString);
  }
}
