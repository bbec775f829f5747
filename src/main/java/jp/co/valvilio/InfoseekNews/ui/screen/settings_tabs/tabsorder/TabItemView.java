package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopItemUtils;

/**
 * Row for one tab: enable mark, type mark, name and drag handle. Every bind sets each of these,
 * since a recycled row keeps the previous tab's state.
 */
class TabItemView extends RelativeLayout
{
  private ImageView tabStateMark;
  private ImageView tabTypeMark;
  private TextView tabName;
  private ImageView dragHandle;

  public TabItemView(Context context)
  {
    super(context);
    initViews();
  }

  /**
   * Return the resource to show for the passed-in query and view state.
   */
  private int getStateMarkRes(Query query)
  {
    // Setting switch marks should be hidden entirely.
    if (!TopItemUtils.isSelectable(query))
    {
      return android.R.color.transparent;
    }
    // Only selectable tabs get a check mark; whether it is on or off follows query.enabled.
    return query.enabled ? R.drawable.other_check_on_color04_plain
                         : R.drawable.other_check_off_gray204;
  }

  /**
   * Return the resource to show for the passed-in query and view state.
   */
  private int getTypeMarkRes(Query query)
  {
    // query.type must not be null, since a switch on a null String throws NullPointerException.
    // Unknown names get no type mark.
    switch (query.type)
    {
      case "publishers":
      {
        return R.drawable.screen_tabssettings_tab_typemark_publishers;
      }
      case "keyword":
      {
        return R.drawable.screen_tabssettings_tab_typemark_keyword;
      }
      case "clip":
      {
        return R.drawable.screen_tabssettings_tab_typemark_clip;
      }
      case "genre":
      {
        // Any query named "genre" must be a GenreQuery, or this cast throws ClassCastException.
        GenreQuery topQuery = (GenreQuery) query;
        switch (topQuery.genre)
        {
          case "all":
          {
            return R.drawable.screen_tabssettings_tab_typemark_all;
          }
          case "it":
          {
            return R.drawable.screen_tabssettings_tab_typemark_it;
          }
          case "busi-econ":
          {
            return R.drawable.screen_tabssettings_tab_typemark_busiecon;
          }
          case "sports":
          {
            return R.drawable.screen_tabssettings_tab_typemark_sports;
          }
          case "entertainment":
          {
            return R.drawable.screen_tabssettings_tab_typemark_entertainment;
          }
          case "life":
          {
            return R.drawable.screen_tabssettings_tab_typemark_life;
          }
          case "world":
          {
            return R.drawable.screen_tabssettings_tab_typemark_world;
          }
          case "poli-soci":
          {
            return R.drawable.screen_tabssettings_tab_typemark_polisoci;
          }
          // Unrecognised genres reuse the clip mark rather than showing none.
          default:
          {
            return R.drawable.screen_tabssettings_tab_typemark_clip;
          }
        }
      }
      default:
      {
        return android.R.color.transparent;
      }
    }
  }

  /**
   * Create view hierarchy.
   */
  private void initViews()
  {
    inflate(getContext(), R.layout.screen_tabssettings_tab_item, this);

    tabStateMark = (ImageView) findViewById(R.id.tab_state_mark);
    tabTypeMark = (ImageView) findViewById(R.id.tab_type_mark);
    tabName = (TextView) findViewById(R.id.tab_name);
    dragHandle = (ImageView) findViewById(R.id.tab_drag_handle);
    // New rows start with the normal background, before any drag restyles them.
    showNormal();
  }

  /**
   * Update the display for a disabled tab.
   *
   * @param tabQuery The tab to display.
   */
  private void bindDisabled(Query tabQuery)
  {
    tabStateMark.setImageResource(getStateMarkRes(tabQuery));
    // Disabled tabs all share one type mark whatever their type; the state mark still follows
    // getStateMarkRes.
    tabTypeMark.setImageResource(R.drawable.screen_tabssettings_tab_typemark_disabled);
    tabName.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.gray133));
  }

  /**
   * Update the display for an enabled tab.
   *
   * @param tabQuery The tab to display.
   */
  private void bindEnabled(Query tabQuery)
  {
    tabStateMark.setImageResource(getStateMarkRes(tabQuery));
    tabTypeMark.setImageResource(getTypeMarkRes(tabQuery));
    tabName.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
  }

  /**
   * Get the view to drag.
   */
  public View getDragHandle()
  {
    return dragHandle;
  }

  /**
   * Bind the passed-in query to this tab view.
   *
   * @param topQuery The query that this item represents.
   */
  public void bind(Query topQuery)
  {
    // The title is set for both states; the enabled flag then picks the marks and the text colour.
    tabName.setText(TopItemUtils.getTitle(topQuery));

    if (topQuery.enabled)
    {
      bindEnabled(topQuery);
    }
    else
    {
      bindDisabled(topQuery);
    }
  }

  public void showDragging()
  {
    setBackgroundResource(R.drawable.screen_tabssettings_tabitem_background_dragging);
  }

  public void showNormal()
  {
    setBackgroundResource(R.drawable.screen_tabssettings_item_background);
  }
}
