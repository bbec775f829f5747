/*
 * Serves one page per Query and picks the page fragment from query.type. setTabs swaps in a new
 * query list with a matching list of empty fragment slots and tells the pager to refresh.
 * instantiateItem then builds the fragment for a position, stores it in its slot and lets the base
 * class fetch it through getItem. Because the slot list is replaced, getItemPosition no longer
 * finds the old fragments, so their pages are dropped.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.entity.KeywordQuery;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.clip.ClipFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.feed.GenreFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword.KeywordFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers.PublishersFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tutorial.TutorialFragment;

/**
 * Pager with one page per Query, where query.type picks the page kind.
 */
class TopPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Passed only to GenreFragment.newInstance.
     */
    private final Context           context;
    private       List<Query>    queries         = new ArrayList<>();
    /**
     * Runs parallel to queries, with one slot per position that stays null until instantiateItem
     * fills it.
     */
    private       List<Fragment> fragments       = new ArrayList<>();

    TopPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behavior, only the current page's fragment is moved to the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public int getCount() {
        return queries.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment not in the current list is POSITION_NONE, so the pager drops its page.
        int position = fragments.indexOf(object);
        return position == -1 ? POSITION_NONE : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A type not listed leaves null at this position. The genre and keyword casts assume the
        // type matches the query class, and a mismatch throws ClassCastException.
        Query  query    = queries.get(position);
        BaseFragment fragment = null;

        switch (query.type) {
            case "tutorial":
                fragment = TutorialFragment.newInstance();
                break;
            case "clip":
                fragment = ClipFragment.newInstance();
                break;
            case "genre":
                fragment = GenreFragment.newInstance(context, (GenreQuery) query);
                break;
            case "publishers":
                fragment = PublishersFragment.newInstance();
                break;
            case "keyword":
                fragment = KeywordFragment.newInstance((KeywordQuery) query);
                break;
            default:
                // no action
        }

        // Relies on setTabs having sized the list; set on a shorter list would throw
        // IndexOutOfBoundsException.
        fragments.set(position, fragment);

        // When the base class has no fragment saved for this position it asks getItem, which
        // returns the fragment just stored.
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return position < fragments.size() ? fragments.get(position) : null;
    }

    Query getQuery(int position) {
        return queries.get(position);
    }

    void setTabs(List<Query> newQueries) {
        queries     = newQueries;
        fragments   = new ArrayList<>();
        queries     = newQueries;
        fragments   = new ArrayList<>();

        // Pre-fills null slots so instantiateItem can call set at any position below the query
        // count.
        for (int i = 0; i < newQueries.size(); ++i) {
            fragments.add(null);
        }

        notifyDataSetChanged();
    }
}
