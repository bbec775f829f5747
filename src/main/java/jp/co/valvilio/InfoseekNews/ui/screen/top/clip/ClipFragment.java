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
    private boolean hasPendingNotice = false;
    private boolean hasPendingArticles = false;

    // Pending data in the Fragment
    private Feed pendingNotice = null;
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
    public boolean canScrollUp() {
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
        this.presenter.setTabListener(((TopActivity) getActivity()).createFeedCallback(this));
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
    public void closeRevealedRow() {
        this.adapter.closeRevealedRow();
    }

    /**
     * Starts loading the clip data.
     */
    @Override
    public void reload() {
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
        if (hasPendingNotice) {
            if (pendingNotice == null) {
                adapter.setNotice(null);
            }
            else {
                // If the first items in the list are visible and we have a new Clipped Article notice
                // then we should scroll to the top.
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                adapter.setNotice(pendingNotice);
                // The position was read before setNotice because inserting the notice at position 0
                // shifts the list down. Returning to 0 keeps the new notice in view when the user
                // was already at the top.
                if (firstVisiblePosition == 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
            // Flags are cleared once applied, so a repeated applyPending does not rebind the same
            // data.
            hasPendingNotice = false;
        }
        
        if (hasPendingArticles) {
            adapter.setArticles(pendingArticles);    
            hasPendingArticles = false;
        }
    }

    @Override
    public void openArticle(String articleId) {
        navigator.open(getActivity(), articleId);
    }

    /**
     * Pending data in ClipFragment
     */
    @Override
    public void setNotice(Feed notice) {
        // Only stored; null later hides the notice when applyPending runs.
        this.pendingNotice = notice;
        this.hasPendingNotice = true;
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
    public void setReadIds(List<String> ids) {
        this.adapter.setReadIds(ids);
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
        public void onNoticeClosed() {
            presenter.closeNotice();
        }

        @Override
        public void onTopicUnclipped(String topicId) {
            presenter.unclipTopic(topicId);
        }

        @Override
        public void onTopicClicked(String topicId) {
            presenter.openTopic(topicId);
        }

        @Override
        public void onArticleClicked(String articleId) {
            presenter.openArticle(articleId);
        }

        @Override
        public void onArticleUnclipped(String articleId) {
            presenter.unclipArticle(articleId);
        }
    }
}
