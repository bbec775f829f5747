/*
 * The settings tab where the user picks favorite publishers. It wires the section spinner and the
 * adapter, forwards taps to the injected presenter, and receives data back through PublishersView.
 * Loading starts when the tab is selected, or in onResume if selection came before injection.
 * Publisher lists from the presenter are held until applyPendingPublishers pushes them to the
 * adapter, while favorite ids go straight to the adapter.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.SettingsTabFragment;

public class PublishersFragment extends SettingsTabFragment implements PublishersPresenter.PublishersView {
    /**
     * Insertion order is kept, so the spinner shows these titles in this order with the favorites
     * entry first. Each title maps to the kana key the adapter filters on.
     */
    private static final LinkedHashMap<String, String> sectionKana = new LinkedHashMap<>();
    PublishersPresenter presenter;

    static {
        // The null value makes get return null for this title, which the adapter treats as the
        // favorites view; selecting the third title passes "ka".
        PublishersFragment.sectionKana.put("お気に入り登録中の配信社", null);
        PublishersFragment.sectionKana.put("あ行", "a");
        PublishersFragment.sectionKana.put("か行", "ka");
        PublishersFragment.sectionKana.put("さ行", "sa");
        PublishersFragment.sectionKana.put("た行", "ta");
        PublishersFragment.sectionKana.put("な行", "na");
        PublishersFragment.sectionKana.put("は行", "ha");
        PublishersFragment.sectionKana.put("ま行", "ma");
        PublishersFragment.sectionKana.put("や行", "ya");
        PublishersFragment.sectionKana.put("ら行", "ra");
        PublishersFragment.sectionKana.put("わ行", "wa");
    }

    private View rootView;
    private PublishersAdapter adapter;
    /**
     * Held here until applyPendingPublishers copies it into the adapter.
     */
    private List<KanaEntry> pendingPublishers = null;
    /**
     * A separate flag, so that even a null list passed to setPublishers is still applied once.
     */
    private boolean hasPendingPublishers = false;
    /**
     * Set when onSelected runs before the presenter exists; consumed once in onResume.
     */
    private boolean loadPending = false;
    /**
     * Stays 0 until setFavoriteLimit runs, and at 0 isFavoriteLimitReached is always true, since
     * any count is at least 0.
     */
    private int favoriteLimit = 0;

    public static PublishersFragment newInstance() {
        return new PublishersFragment();
    }

    @Override
    public void onDeselected() {
        // As in onSelected, the presenter is null before injection.
        if (presenter != null) {
            this.presenter.unsubscribeOnClose();
        }
    }

    /**
     * If the presenter is not injected yet, the load is deferred and run once from onResume.
     */
    @Override
    public void onSelected() {
        if (presenter != null) {
            this.presenter.loadPublishers();
        }
        else {
            this.loadPending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.loadPending) {
            // Cleared before loading, so the deferred load runs only once.
            this.loadPending = false;
            this.presenter.loadPublishers();
        }
    }

    @Override
    public boolean isFavoriteLimitReached() {
        // Needs the adapter from onViewCreated. With a limit of 10 and ten stored ids it returns
        // true.
        return this.adapter.getFavoriteCount() >= this.favoriteLimit;
    }

    @Override
    public void setFavoriteLimit(int limit) {
        this.favoriteLimit = limit;
        // Kept in two places: the fragment's copy answers the presenter's check, and the adapter's
        // copy caps local additions.
        this.adapter.setMaxFavorites(limit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the presenter field is set before the rest of
        // creation.
        this.getAppComponent()
                .injectPublisherTabs(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.screen_tabssettings_fragment_publishers, container, false);

        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PublisherSectionSelectionBlockView header = view.findViewById(R.id.publisher_section_selection_block);
        header.setPublisherSections(new ArrayList<>(PublishersFragment.sectionKana.keySet()));
        header.setListener(new SectionSelectionHandler());

        this.adapter = new PublishersAdapter(new PublisherActionHandler());
        // Starts on the favorites view, which matches the spinner's first title.
        this.adapter.setSectionFilter(null);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Sets the duration of the animation started by notifyItemRemoved when a favorite is
        // removed.
        recyclerView.getItemAnimator().setRemoveDuration(200);

        // The adapter must exist before these calls, because applyFavoriteLimit calls back into
        // setFavoriteLimit, which writes to the adapter.
        this.presenter.setView(this);
        this.presenter.applyFavoriteLimit();
    }

    @Override
    public void onDestroy() {
        this.presenter.unsubscribe();

        super.onDestroy();
    }

    private class PublisherActionHandler implements PublishersAdapter.PublisherActionListener {
        @Override
        public void onFavoriteAdded(int publisherId) {
            PublishersFragment.this.presenter.addFavorite(publisherId);
        }

        @Override
        public void onFavoriteRemoved(int publisherId) {
            PublishersFragment.this.presenter.removeFavorite(publisherId);
        }

        @Override
        public void onPublisherClicked(int publisherId) {
            PublishersFragment.this.presenter.openPublisher(publisherId);
        }
    }

    private class SectionSelectionHandler implements PublisherSectionSelectionBlockView.SectionSelectionListener {
        @Override
        public void onSectionSelected(String sectionTitle) {
            // An unknown title also yields null and so also shows the favorites view.
            PublishersFragment.this.adapter.setSectionFilter(PublishersFragment.sectionKana.get(sectionTitle));
        }

    }

    @Override
    public void showRemovedSnackbar() {
        // An indefinite snackbar stays on screen until it is dismissed; the empty OK action only
        // gives the user a button to close it.
        Snackbar sb = Snackbar.make(this.rootView, "お気に入り登録済みの配信社が削除されました", Snackbar.LENGTH_INDEFINITE);
        sb.setAction("OK", v -> {
        });
        sb.setActionTextColor(Color.WHITE);
        sb.show();
    }

    @Override
    public void setFavoriteIds(List<Integer> ids) {
        this.adapter.setFavoriteIds(ids);
    }

    @Override
    public void setPublishers(List<KanaEntry> publishers) {
        // Only stores the list; nothing is shown until applyPendingPublishers.
        this.pendingPublishers = publishers;
        this.hasPendingPublishers = true;
    }

    @Override
    public void applyPendingPublishers() {
        // The flag is cleared after applying, so a repeated call does not push the same list
        // again.
        if (this.hasPendingPublishers) {
            this.adapter.setPublishers(this.pendingPublishers);
            this.hasPendingPublishers = false;
        }
    }

    @Override
    public void openPublisher(int publisherId) {
        navigator.openPublisher(this.getActivity(), publisherId);
    }

    @Override
    public void showLimitReached() {
        Toast.makeText(this.getActivity(), "これ以上お気に入り配信社は登録できません", Toast.LENGTH_LONG).show();
    }
}
