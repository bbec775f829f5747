package jp.co.valvilio.InfoseekNews.ui.screen.top.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopicItemView;

/**
 * Tutorial tab with a fixed set of demo topic cards. It never scrolls up and ignores refresh,
 * closing revealed rows and reloads.
 */
public class TutorialFragment extends BaseFragment implements TopScreen {

    private LinearLayoutManager layoutManager;

    public static TutorialFragment newInstance() {
        return new TutorialFragment();
    }

    public TopicItemView currentItem() {
        // The index is capped at 5 and at the last visible position. For example, 10 children and
        // last visible 8 give min(5, 8) = 5. With no children, the index is -1. layoutManager is set
        // in onViewCreated, so calling this earlier throws.
        int position = Math.min(Math.min(6, layoutManager.getChildCount()) - 1, layoutManager.findLastVisibleItemPosition());
        return (TopicItemView) layoutManager.getChildAt(position);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void closeRevealedRow() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        TutorialAdapter adapter = new TutorialAdapter();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public boolean canScrollUp() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the superclass call; keep this order so injected fields are set
        // before the base class's code here runs.
        getAppComponent().injectFragment(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_top_fragment_tutorial, container, false);
    }

}
