/*
 * Feeds a RecyclerView with publishers split into four fixed sections whose sizes depend on the
 * filter. Section 0 is the "no favorites yet" notice, 1 the favorites, 2 the "empty section"
 * notice and 3 the publishers of one kana section. The full list, the favorite ids and the filter
 * are set separately, and each setter rebuilds visiblePublishers through applyFilter. View types
 * equal section numbers, so creation and binding switch on the same values. The holders turn taps
 * into listener calls and also edit favoriteIds and visiblePublishers locally, so rows change
 * without waiting for a reload.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;

class PublishersAdapter extends SectionedAdapter {
    /**
     * Caps local additions in the toggle listener. At the default of 0 no id is ever added locally
     * until setMaxFavorites raises it.
     */
    private int maxFavorites = 0;
    /**
     * null means not loaded yet. applyFilter then returns early, and both notice sections report
     * zero rows, so no notice flashes before data arrives.
     */
    private List<KanaEntry> publishers = null;
    /**
     * Replaced by reference in setFavoriteIds, so the holders' local adds and removes change the
     * very list the caller passed in.
     */
    private List<Integer> favoriteIds = new ArrayList<>();
    /**
     * null selects the favorites view; any other value is compared with each entry's kana.
     */
    private String sectionFilter = null;
    /**
     * The rows of section 1 or section 3 index into this list by their position within the
     * section.
     */
    private final List<KanaEntry> visiblePublishers = new ArrayList<>();
    private final PublisherActionListener actionListener;

    interface PublisherActionListener {
        void onPublisherClicked(int publisherId);

        void onFavoriteAdded(int publisherId);

        void onFavoriteRemoved(int publisherId);
    }

    PublishersAdapter(PublisherActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Rebuilds the visible list from publishers, keeping their original order. If publishers is
     * still null it returns before clearing, so the old visible list stays and no refresh is sent.
     */
    private void applyFilter() {
        if (this.publishers == null) {
            return;
        }

        this.visiblePublishers.clear();

        if (this.sectionFilter == null) {
            // Favorites filter
            for (KanaEntry publisher : this.publishers) {
                // Order follows the publisher list, not the ids. With favorites [7, 3], entries 3
                // and 7 appear in whatever order they have in publishers.
                if (!this.favoriteIds.contains(publisher.id)) {
                    continue;
                }

                this.visiblePublishers.add(publisher);
            }

        }
        else {
            // Regular section filter

            for (KanaEntry publisher : this.publishers) {
                // An exact string match. Filter "ka" keeps only entries whose kana equals "ka".
                if (!publisher.kana.equals(this.sectionFilter)) {
                    continue;
                }

                this.visiblePublishers.add(publisher);
            }

        }

        // A full refresh, because one change can resize several sections at once.
        this.notifyDataSetChanged();
    }

    @Override
    protected int getSectionItemCount(int section) {
        // Only one pair is active: sections 0/1 when the filter is null, sections 2/3 otherwise.
        // Once loaded, filter "ka" with no matches gives counts 0, 0, 1, 0, while the favorites
        // view with three favorites gives 0, 3, 0, 0.
        switch (section) {
            case 0:
                // "no favorite publishers yet" item if the favorites section is selected and empty
                return (this.publishers == null) ? 0 : ((this.sectionFilter == null) && (this.visiblePublishers.size() == 0)) ? 1 : 0;

            case 1:
                // Favorite entries
                return (this.sectionFilter == null) ? this.visiblePublishers.size() : 0;

            case 2:
                // "no publishers in this section" item if the selected section is empty, held back
                // like the favorites notice until publishers are loaded
                return (this.publishers == null) ? 0 : ((this.sectionFilter != null) && (this.visiblePublishers.size() == 0)) ? 1 : 0;

            case 3:
                // Section entries
                return (this.sectionFilter != null) ? this.visiblePublishers.size() : 0;

            default:
                // unknown state
                return 0;

        }

    }

    @Override
    protected int getSectionItemViewType(int section, int itemPositionInSection) {
        // Each section gets its own view type, and so its own holder class in onCreateViewHolder.
        return section;
    }

    @Override
    protected int getSectionCount() {
        return 4;
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, int section, int itemPositionInSection) {
        switch (section) {
            // The position within the section is a direct index into visiblePublishers, because
            // section 3's count equals that list's size whenever a filter is set.
            case 3: {
                PublisherItemView view = ((PublisherViewHolder) holder).view;
                KanaEntry publisher = this.visiblePublishers.get(itemPositionInSection);
                // The favorite state is recomputed from favoriteIds on every bind, which is what
                // lets notifyItemChanged after a toggle redraw the mark.
                boolean isFavorite = this.favoriteIds.contains(publisher.id);

                view.bind(publisher, isFavorite);

                return;
            }

            case 1: {
                FavoritePublisherItemView view = ((FavoriteViewHolder) holder).view;
                KanaEntry publisher = this.visiblePublishers.get(itemPositionInSection);

                view.bind(publisher);

                return;
            }

            // The notice rows in sections 0 and 2 get their content from their layouts and need no
            // binding.
            default:
                return;

        }

    }

    /**
     * Counts the current ids, including local changes made by the holders since the last
     * setFavoriteIds.
     */
    int getFavoriteCount() {
        return this.favoriteIds.size();
    }

    /**
     * Stored without copying, and the favorites view is re-filtered at once.
     */
    void setFavoriteIds(List<Integer> ids) {
        this.favoriteIds = ids;
        this.applyFilter();
    }

    void setPublishers(List<KanaEntry> publishers) {
        this.publishers = publishers;
        this.applyFilter();
    }

    void setSectionFilter(String filterKey) {
        this.sectionFilter = filterKey;
        this.applyFilter();
    }

    /**
     * Does not refilter, since the cap only affects later toggles.
     */
    void setMaxFavorites(int max) {
        this.maxFavorites = max;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null and is returned only for a view type outside 0–3, the values that
        // getSectionItemViewType yields for the four sections.
        RecyclerView.ViewHolder holder = null;
        View view;

        Context context = parent.getContext();

        switch (viewType) {
            case 3:
                return new PublisherViewHolder(new PublisherItemView(context));

            case 1: {
                return new FavoriteViewHolder(new FavoritePublisherItemView(context));
            }

            case 2: {
                // Inflated against parent so it gets its layout params, but not attached, since
                // the RecyclerView attaches holder views itself.
                view = LayoutInflater.from(context).inflate(R.layout.screen_tabssettings_nopublishersinsection, parent, false);
                return new SectionItemViewHolder<>(view);

            }

            case 0: {
                view = LayoutInflater.from(context).inflate(R.layout.screen_tabssettings_nofavoritepublishersyet, parent, false);
                return new SectionItemViewHolder<>(view);

            }

            default:
                return holder;

        }

    }

    /**
     * A favorite row: a tap on the row opens the publisher, and a tap on the icon removes the
     * favorite.
     */
    private class FavoriteViewHolder extends SectionedAdapter.SectionItemViewHolder<FavoritePublisherItemView> implements View.OnClickListener {
        FavoriteViewHolder(FavoritePublisherItemView view) {
            super(view);

            view.setOnClickListener(this);

            View favoriteMarkView = view.getUnfavoriteIcon();
            favoriteMarkView.setOnClickListener(new FavoriteRemoveListener());
        }

        @Override
        public void onClick(View clickedView) {
            // Any exception, for example a position that is no longer in visiblePublishers, is
            // swallowed, so the tap simply does nothing.
            int pos = -1;
            try {
                pos = this.getPositionInSection();

                KanaEntry publisher = PublishersAdapter.this.visiblePublishers.get(pos);
                PublishersAdapter.this.actionListener.onPublisherClicked(publisher.id);

            }
            catch (Exception ignored) {
            }

        }

        private class FavoriteRemoveListener implements View.OnClickListener {
            @Override
            public void onClick(View clickedView) {
                try {
                    // The listener is told first; then both local lists drop the entry, and only
                    // then is the removal notified, so the counts already match the animation.
                    int positionInSection = FavoriteViewHolder.this.getPositionInSection();

                    KanaEntry publisher = PublishersAdapter.this.visiblePublishers.get(positionInSection);
                    PublishersAdapter.this.actionListener.onFavoriteRemoved(publisher.id);

                    // The Integer cast selects remove(Object), so the id is removed by value;
                    // without it remove(int) would treat the id as an index.
                    PublishersAdapter.this.favoriteIds.remove((Integer) publisher.id);
                    // Must happen before notifyItemRemoved, so that section 1's count is already
                    // one smaller when the RecyclerView asks.
                    PublishersAdapter.this.visiblePublishers.remove(FavoriteViewHolder.this.getPositionInSection());
                    FavoriteViewHolder.this.getAdapter().notifyItemRemoved(FavoriteViewHolder.this.getAdapterPosition());
                    // The last favorite gone, the section 0 notice row appears.
                    if (PublishersAdapter.this.visiblePublishers.isEmpty()) {
                        // With the filter null and visiblePublishers empty, section 0's count
                        // becomes 1, so its one row is announced at that section's start position.
                        FavoriteViewHolder.this.getAdapter().notifyItemInserted(getSectionStartPosition(0));
                    }

                }
                catch (Exception ignored) {
                }

            }

        }

        final PublishersAdapter getAdapter() {
            return PublishersAdapter.this;
        }
    }

    /**
     * A row in a kana section: a tap on the row opens the publisher, and a tap on the mark toggles
     * its favorite state.
     */
    private class PublisherViewHolder extends SectionedAdapter.SectionItemViewHolder<PublisherItemView> implements View.OnClickListener {
        PublisherViewHolder(PublisherItemView view) {
            super(view);

            view.setOnClickListener(this);

            View favoriteMarkView = view.getFavoriteStateMark();
            favoriteMarkView.setOnClickListener(new PublisherToggleListener());
        }

        @Override
        public void onClick(View clickedView) {
            int pos = -1;
            try {
                pos = this.getPositionInSection();

                KanaEntry publisher = PublishersAdapter.this.visiblePublishers.get(pos);
                PublishersAdapter.this.actionListener.onPublisherClicked(publisher.id);

            }
            catch (Exception ignored) {
            }

        }

        private class PublisherToggleListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                try {
                    final int positionInSection = PublisherViewHolder.this.getPositionInSection();
                    KanaEntry publisher = PublishersAdapter.this.visiblePublishers.get(positionInSection);

                    // Doubles as the membership test (-1 means not a favorite) and as the index
                    // used for removal below.
                    final int prevFavoriteIndex = PublishersAdapter.this.favoriteIds.indexOf(publisher.id);

                    if (prevFavoriteIndex == -1) {
                        // add favorite
                        PublishersAdapter.this.actionListener.onFavoriteAdded(publisher.id);

                        // The listener is told before the cap check. With maxFavorites 10 and ten
                        // ids stored, the presenter still gets onFavoriteAdded and shows its limit
                        // message, but the id is not added, so the redrawn mark stays off.
                        if (PublishersAdapter.this.favoriteIds.size() < PublishersAdapter.this.maxFavorites) {
                            PublishersAdapter.this.favoriteIds.add(publisher.id);
                        }

                    }
                    else {
                        // remove favorite
                        PublishersAdapter.this.actionListener.onFavoriteRemoved(publisher.id);
                        // Removes by index, unlike the value-based remove in the favorite holder.
                        PublishersAdapter.this.favoriteIds.remove(prevFavoriteIndex);
                    }

                    // Only this row is redrawn. visiblePublishers is unchanged because section 3
                    // lists every entry of the section whatever its favorite state.
                    PublisherViewHolder.this.getAdapter().notifyItemChanged(PublisherViewHolder.this.getAdapterPosition());

                }
                catch (Exception ignored) {
                }

            }

        }

        final PublishersAdapter getAdapter() {
            return PublishersAdapter.this;
        }
    }
}
