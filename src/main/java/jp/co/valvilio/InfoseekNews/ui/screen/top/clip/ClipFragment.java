package jp.co.valvilio.InfoseekNews.ui.screen.top.clip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.entity.Validated;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.ui.shared.MessageDialogFragment;

/**
 * Tab that shows the list of clipped articles.
 */
public class ClipFragment extends BaseFragment implements TopScreen, ClipPresenter.ClipView {

    ClipPresenter presenter;
    private ClipListAdapter adapter;
    private RecyclerView recyclerView;

    // Keep track of whether the RecyclerView contents need to be refreshed when applyPending() is
    // called
    private boolean hasPendingClip = false;
    private boolean hasPendingArticles = false;

    // Pending data in the Fragment
    private Feed pendingClip = null;
    private List<Validated> pendingArticles = null;
 
    // Set when refresh() is called before the presenter is available
    private boolean pendingResume = false;

    public static ClipFragment newInstance() {
        return new ClipFragment();
    }

    /**
     * True if the list can still be scrolled up. False otherwise.
     */
    @Override
    public boolean hasContent() {
        return recyclerView.canScrollVertically(-1);
    }

    /**
     * Refresh the fragment's presenter to reload data
     */
    @Override
    public void refresh() {
        // If refresh comes before the presenter is injected, the start is deferred to onResume.
        if(this.presenter != null) {
            this.presenter.start();
        } else {
            pendingResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingResume) {
            // The flag is cleared before starting, so a deferred start runs only once.
            pendingResume = false;
            presenter.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built here because recyclerView is only assigned in onCreateView.
        this.adapter = new ClipListAdapter(new ClipItemListener());
        this.recyclerView.setAdapter(adapter);
        // Change animations are switched off next, so rows rebinding after notify calls do not
        // cross-fade. The cast assumes the default item animator.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The first call binds this fragment as the ClipView. The second hands the presenter the
        // activity's callback for top-screen events.
        this.presenter.setView(this);
        this.presenter.setView(((TopActivity) getActivity()).createFeedCallback(this));
    }

    /**
     * Triggered when a clipped article has expired and been removed. Explain this as a message box.
     */
    @Override
    public void showDeletedNotice() {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance();
        String msg = "有効期限切れの記事を\nクリップ一覧から削除しました。";
        dialog.setMessage(msg);
        dialog.show(getActivity().getSupportFragmentManager(), "clipped_article_deleted_notification_dialog");
    }

    /**
     * Closes any open swipe actions in the list.
     */
    @Override
    public void scrollToTop() {
        this.adapter.endEdit();
    }

    /**
     * Starts loading the clip data.
     */
    @Override
    public void onTabChanged() {
        presenter.subscribe();
    }

    /**
     * Pending data in ClipFragment
     */
    @Override
    public void setArticles(List<Validated> articles) {
        // Only stored; the list changes when applyPending runs.
        this.pendingArticles = articles;
        hasPendingArticles = true;
    }

    /**
     * Apply any pending data in the fragment.
     */
    @Override
    public void applyPending() {
        if (hasPendingClip) {
            if (pendingClip == null) {
                adapter.setClip(null);
            }
            else {
                // If the first items in the list are visible and we have a new Clipped Article notice
                // then we should scroll to the top.
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                adapter.setClip(pendingClip);
                // The position was read before setClip because inserting the notice at position 0
                // shifts the list down. Returning to 0 keeps the new notice in view when the user
                // was already at the top.
                if (firstVisiblePosition == 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
            // Flags are cleared once applied, so a repeated applyPending does not rebind the same
            // data.
            hasPendingClip = false;
        }
        
        if (hasPendingArticles) {
            adapter.setArticles(pendingArticles);    
            hasPendingArticles = false;
        }
    }

    @Override
    public void showMessage(String clipText) {
        navigator.open(getActivity(), clipText);
    }

    /**
     * Pending data in ClipFragment
     */
    @Override
    public void setClip(Feed clip) {
        // Only stored; null later hides the notice when applyPending runs.
        this.pendingClip = clip;
        this.hasPendingClip = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the presenter is set for every later callback
        // such as onViewCreated and onResume.
        this.getAppComponent().injectTabClipView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.screen_top_fragment_clip, container, false);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        return rootView;
    }

    @Override
    public void onPause() {
        // Loads are disposed on pause; start or subscribe issues them again.
        this.presenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setSavedIds(List<String> saveIds) {
        this.adapter.setSavedIds(saveIds);
    }

    @Override
    public void onDestroyView() {
        // Disposes the same three loaders as unsubscribe.
        presenter.unsubscribeAll();
        super.onDestroyView();
    }

    /**
     * Forwards actions on the items of the clipped articles list to the presenter.
     */
    private class ClipItemListener implements ClipListAdapter.ClipListListener {
        @Override
        public void onClearAll() {
            presenter.clearClips();
        }

        @Override
        public void onSearchClicked(String search) {
            presenter.recordSearch(search);
        }

        @Override
        public void onClipArticle(String id) {
            presenter.clipArticle(id);
        }

        @Override
        public void onArticleUnclip(String id) {
            presenter.unclipArticle(id);
        }

        @Override
        public void onHistoryClick(String id) {
            presenter.recordHistory(id);
        }
    }
}
