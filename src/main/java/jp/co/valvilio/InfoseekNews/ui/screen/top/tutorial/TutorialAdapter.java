/*
 * Feeds the tutorial list a fixed set of demo topics, built once when the class loads and shared
 * by all instances. onCreateViewHolder makes each row as a TopicItemView in code, and
 * onBindViewHolder fills it by passing the entry at the row's position to bindTopic. Positions
 * index straight into the static list, so getItemCount and onBindViewHolder always agree. The
 * adapter has no click handling, and nothing changes the data after the static block runs.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tutorial;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.CategoryFilter;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopicItemView;

class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialHolder> {

    /**
     * Holds 23 entries when every constructor succeeds: twelve in the first block, then eleven
     * that repeat the first block in order without its sixth entry.
     */
    private static final List<CategoryFilter> tutorialItems = new ArrayList<>();

    static {
        // If any constructor throws InvalidCategoryFilterException, the adds after it are skipped
        // and the list keeps only the earlier entries; nothing is logged.
        try {
            // Each entry passes an id, a category, a headline, an image path inside the app's
            // bundled assets and a final flag of true.
            tutorialItems.add(new CategoryFilter("20171019jiji5271304", "sports", "バルセロナ、３連勝＝サッカー欧州ＣＬ", "file:///android_asset/screen_tutorial/20171019jiji5271304_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5261932", "world", "制圧で歓喜＝シリア", "file:///android_asset/screen_tutorial/20171018jiji5261932_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5266521", "sports", "北星は快勝でタイ＝プロ野球", "file:///android_asset/screen_tutorial/20171018jiji5266521_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171017jiji5254364", "sports", "オールスター戦、熊本で開催", "file:///android_asset/screen_tutorial/20171017jiji5254364_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5265952", "world", "次期政権樹立へ協議開始", "file:///android_asset/screen_tutorial/20171018jiji5265952_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171019jiji5271194", "sports", "田中、７回無失点で勝利投手＝大リーグ", "file:///android_asset/screen_tutorial/20171019jiji5271194_0-small.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5265397", "poli-soci", "小池氏、知事公務は遊説合間", "file:///android_asset/screen_tutorial/20171018jiji5265397_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171016jiji5248649", "it", "ＡＩを搭載したトヨタの試作車", "file:///android_asset/screen_tutorial/20171016jiji5248649_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171016jiji5247860", "it", "日立車両、英で運行開始", "file:///android_asset/screen_tutorial/20171016jiji5247860_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171017jiji5254224", "entertainment", "モデルの知花くららさん結婚", "file:///android_asset/screen_tutorial/20171017jiji5254224_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171016jiji5246141", "entertainment", "ファッションウィークが開幕", "file:///android_asset/screen_tutorial/20171016jiji5246141_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5264785", "life", "黄色いコスモス、満開に", "file:///android_asset/screen_tutorial/20171018jiji5264785_0-mobile.jpg", true));

            // The same entries again, so the list runs long enough to scroll.
            tutorialItems.add(new CategoryFilter("20171019jiji5271304", "sports", "バルセロナ、３連勝＝サッカー欧州ＣＬ", "file:///android_asset/screen_tutorial/20171019jiji5271304_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5261932", "world", "制圧で歓喜＝シリア", "file:///android_asset/screen_tutorial/20171018jiji5261932_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5266521", "sports", "北星は快勝でタイ＝プロ野球", "file:///android_asset/screen_tutorial/20171018jiji5266521_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171017jiji5254364", "sports", "オールスター戦、熊本で開催", "file:///android_asset/screen_tutorial/20171017jiji5254364_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5265952", "world", "次期政権樹立へ協議開始", "file:///android_asset/screen_tutorial/20171018jiji5265952_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5265397", "poli-soci", "小池氏、知事公務は遊説合間", "file:///android_asset/screen_tutorial/20171018jiji5265397_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171016jiji5248649", "it", "ＡＩを搭載したトヨタの試作車", "file:///android_asset/screen_tutorial/20171016jiji5248649_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171016jiji5247860", "it", "日立車両、英で運行開始", "file:///android_asset/screen_tutorial/20171016jiji5247860_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171017jiji5254224", "entertainment", "モデルの知花くららさん結婚", "file:///android_asset/screen_tutorial/20171017jiji5254224_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171016jiji5246141", "entertainment", "ファッションウィークが開幕", "file:///android_asset/screen_tutorial/20171016jiji5246141_0-mobile.jpg", true));
            tutorialItems.add(new CategoryFilter("20171018jiji5264785", "life", "黄色いコスモス、満開に", "file:///android_asset/screen_tutorial/20171018jiji5264785_0-mobile.jpg", true));
        } catch (CategoryFilter.InvalidCategoryFilterException ignored) {
        }
    }

    @Override
    public void onBindViewHolder(TutorialHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so get never goes out of range. Both flags
        // are passed as false for every demo card.
        holder.card.bindTopic(tutorialItems.get(position), false, false);
    }

    @Override
    public TutorialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is built in code, not inflated, so it has no layout params yet; RecyclerView
        // gives it the layout manager's defaults when it is added.
        return new TutorialHolder(new TopicItemView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return tutorialItems.size();
    }

    /**
     * Keeps the row as a TopicItemView so binding needs no cast.
     */
    static class TutorialHolder extends RecyclerView.ViewHolder {

        final TopicItemView card;

        TutorialHolder(TopicItemView itemView) {
            super(itemView);
            card = itemView;
        }

    }
}
