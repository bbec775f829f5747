package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.ui.shared.ArticlePreviewView;
import jp.co.valvilio.InfoseekNews.ui.shared.EmptyStateView;
import jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView;
import jp.co.valvilio.InfoseekNews.ui.shared.NativeAdLoader;
import jp.co.valvilio.InfoseekNews.ui.shared.NoticeView;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeResettable;

/**
 * The adapter for a list of publishers.
 */
class PublishersAdapter extends SectionedAdapter {

    private final Context context;
    private final PublishersListener listener;
    private int maxSelection = 0;
    private Feed clip = null;
    private List<CategoryQuery> publishers = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer,NativeAdLoader> adViews = new HashMap<>();
    private List<String> selectedIds = new ArrayList<>();
    private List<String> checkedIds = new ArrayList<>();
    private boolean limitReached = false;
    private SwipeResettable editCallback = null;

    PublishersAdapter(Context context, PublishersListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Release the ads and free up the resources
     */
    private void destroyAdViews() {
        // Called from release() and from setPublishers on force reload, which then replaces the
        // map. Null entries are skipped.
        if (adViews != null) {
            for (Map.Entry<Integer, NativeAdLoader> pair : adViews.entrySet()) {
                NativeAdLoader adView = pair.getValue();
                if (adView != null) {
                    adView.destroy();
                }
            }
        }
    }

    /**
     * Converts a position in the footered publisher section to the corresponding index in the list
     * containing just the publishers.
     * @param position  Position in section
     * @return Index in list of publishers
     */
    private int toPublisherIndex(int position) {
        // Only valid for publisher rows. It subtracts the ad rows before this position, one per
        // complete block of eleven. For example, 9 gives 9, 11 gives 11 - 1 = 10, and 26 gives 26
        // - 2 = 24.
        return position - (position + 1) / 11;
    }

    /**
     * Converts a position in the footered publisher section to the index of an ad in the series.
     * @param position  Position in section
     * @return Index of ad in the series
     */
    private int toAdIndex(int position) {
        // Ads sit at offsets 10, 21, 32, and so on, which give ad indexes 0, 1, 2. Non-ad rows
        // before the first ad would give -1.
        return (position + 1) / 11 - 1;
    }
    
    /**
     * Return the view type for the {@code position} <b>within</b> {@code section}.
     * <p>
     * In the publisher section every eleventh row is an ad.
     * 
     * @param section
     *            in which section is the item
     * @param offsetInSection
     *            what position within that section
     * @return the view type, or {@code -1} for an unknown section
     */
    @Override
    protected int getSectionItemViewType(int section, int offsetInSection) {
        // The view types must match the cases in onCreateViewHolder: 0 is the notice, 1 a
        // publisher, 2 an ad and 3 the limit footer.
        switch (section) {
            case 0:
                return 0;
            case 1:
                // Offsets 10, 21, 32 and so on are ads. This rule must agree with
                // getSectionItemCount, toPublisherIndex and toAdIndex.
                if ((offsetInSection + 1) % 11 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            case 2:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * @return How many sections there are
     */
    @Override
    protected int getSectionCount() {
        return 3;
    }

    /**
     * Returns the number of items in a section.
     *
     * @param section
     *            index of the requested section
     * @return number of items in {@code section} for current data
     */
    @Override
    protected int getSectionItemCount(int section) {
        switch (section) {
            case 0:
                // The notice row exists only while a clip is set.
                return clip != null ? 1 : 0;
            case 1:
                // One ad follows each complete block of ten publishers. For example, 25 publishers
                // give 25 + 2 = 27 rows with ads at 10 and 21, and 9 publishers give no ad.
                return publishers.size() + publishers.size() / 10;
            case 2:
                // The footer row exists only after setLimitReached and until clearLimit.
                return limitReached ? 1 : 0;
            default:
                return 0;
        }
    }

    /**
     * Binds a holder to its data.
     *
     * @param holder
     *            the holder built in onCreateViewHolder
     * @param type
     *            value returned by
     *            {@code #getSectionItemViewType(int, int)}
     * @param section
     *            which section is {@code relativePosition} in
     * @param relativePosition
     *            index within {@code section} here
     */
    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int type, int section, int relativePosition) {
        switch (section) {
            case 0:
                CloseHolder2 closeHolder = (CloseHolder2) holder;
                closeHolder.view.setNotice(this.clip);
                break;
            case 1:
                if (type == 1) {
                    int index = toPublisherIndex(relativePosition);
                    CategoryQuery publisher = publishers.get(index);
                    PublisherHolder2 publisherHolder = (PublisherHolder2) holder;
                    // Both selection lists are matched by publisher name, not by position.
                    boolean isClipped = selectedIds.contains(publisher.id);
                    boolean isChecked = checkedIds.contains(publisher.id);
                    publisherHolder.view.bind(publisher, isClipped, isChecked);
                } else if(type == 2) {
                    int adIndex = toAdIndex(relativePosition);
                    FooterHolder2 footerHolder = (FooterHolder2) holder;
                    NativeAdLoader adView;
                    // Loaders are cached by ad index, so a recycled ad row gets the same loader
                    // back instead of a new one on every scroll.
                    adView = adViews.get(adIndex);
                    if(adView == null) {
                        // A loader is created only when its ad row is first bound.
                        adView = new NativeAdLoader(context, "YOUR_AD_SPOT_ID");
                        adViews.put(adIndex, adView);
                    }
                    footerHolder.view.setAd(adView);
                }
                break;

            default:
        }
    }

    /**
     * Release the ads and free up the resources
     */
    void release() {
        destroyAdViews();
    }

    /**
     * Returns the number of checked items
     *
     * @return  How many items are checked
     */
    int getCheckedCount() {
        return this.checkedIds.size();
    }

    /**
     * Reset the swiped row to its initial state, hiding its action buttons.
     */
    void dismissEditMode() {
        if (this.editCallback != null) {
            this.editCallback.resetSwipe(true);
        }
    }

    /**
     * Hide the footer shown when the limit has been reached.
     */
    void clearLimit() {
        // The count is read before the flag changes, so the notification gets the old and new
        // counts, 0 or 1.
        int footerIndex = getSectionItemCount(2);
        limitReached = false;
        notifySectionCountChanged(2, footerIndex, getSectionItemCount(2));
    }

    /**
     * Sets the checked IDs for selecting publishers and refreshes the UI
     * @param checkedIds Checked IDs for selecting publishers
     */
    void setCheckedIds(List<String> checkedIds) {
        // The caller's list is stored, not copied. onClip and onUnclip add to and remove from this
        // same list.
        this.checkedIds = checkedIds;
        // Only the publisher section is rebound; the notice and footer keep their rows.
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    /**
     * Sets the selected IDs for selecting publishers and refreshes the UI
     * @param selectedIds Selected IDs for selecting publishers
     */
    void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    /**
     * Pause all ads in view.
     */
    void pauseAdViews() {
        // Ads are stopped, not destroyed, so the cached loaders can be bound again.
        if (adViews != null) {
            for (Map.Entry<Integer, NativeAdLoader> pair : adViews.entrySet()) {
                NativeAdLoader adView = pair.getValue();
                if (adView != null) {
                    adView.stopAd();
                }
            }
        }
    }

    /**
     * Replace the current list of publishers
     *
     * @param publishers
     *            the new publishers
     * @param isForceReload
     *            whether to reset the ad cache list
     */
    @SuppressLint("UseSparseArrays")
    void setPublishers(List<CategoryQuery> publishers, boolean isForceReload) {
        // The old row count, ad rows included, is taken before the list is replaced, so the
        // notification can compare both counts.
        int oldSize = getSectionItemCount(1);
        this.publishers = publishers;
        // Without a force reload, cached ads stay at their ad indexes for the new list.
        if (isForceReload) {
            destroyAdViews();
            adViews = new HashMap<>();
        }
        notifySectionCountChanged(1, oldSize, getSectionItemCount(1));
    }

    /**
     * Set the clip information to be displayed
     *
     * @param clip information to display
     */
    void setClip(Feed clip) {
        Feed oldClip = this.clip;
        this.clip = clip;
        notifyHeaderChanged(0, oldClip, clip);
    }

    /**
     * Set the maximum number of publishers that can be selected
     *
     * @param maxSize   maximum number of checked publishers
     */
    void setMaxSelection(int maxSize) {
        this.maxSelection = maxSize;
    }

    /**
     * Mark that the limit has been reached, showing the footer.
     */
    void setLimitReached() {
        // As in clearLimit, the old count is read before the flag changes.
        int footerIndex = getSectionItemCount(2);
        limitReached = true;
        notifySectionCountChanged(2, footerIndex, getSectionItemCount(2));
    }

    /**
     * Builds the holders for the sectioned view
     *
     * @param parent   The view to get the context from
     * @param viewType  The view type for the section to get.
     *
     * @return   the holder class for a given ViewGroup.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                NoticeView view = new NoticeView(parent.getContext());
                view.setupPreDraw();
                return new CloseHolder2(view);
            }
            case 1: {
                ArticlePreviewView view = new ArticlePreviewView(parent.getContext());
                return new PublisherHolder2(view);
            }
            case 2: {
                return new FooterHolder2(new NativeAdItemView(parent.getContext()));
            }
            case 3: {
                return new SectionedAdapter.SectionItemViewHolder<EmptyStateView>(new EmptyStateView(parent.getContext()));
            }
            default:
                return null;
        }
    }

    /**
     * Holds the notice row with a close button.
     */
    private class CloseHolder2 extends SectionedAdapter.SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        CloseHolder2(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onCloseClicked();
        }
    }

    /**
     * Holds a native ad row.
     */
    private class FooterHolder2 extends SectionItemViewHolder<NativeAdItemView> implements NativeAdItemView.OnAdClickListener {
        FooterHolder2(NativeAdItemView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onAdClicked() {
            listener.onMoreClicked();
        }
    }

    /**
     * Provides the display of a single row displaying a publishers information.
     */
    private class PublisherHolder2 extends SectionedAdapter.SectionItemViewHolder<ArticlePreviewView> implements ArticlePreviewView.Listener {
        PublisherHolder2(final ArticlePreviewView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onActionsRevealed() {
            // The previously swiped row is closed before this one is remembered, so at most one
            // row shows its actions. A row closed without being forgotten is not closed again.
            if (editCallback != view) {
                dismissEditMode();
            }
            editCallback = (SwipeResettable) view;
        }

        @Override
        public void onArticleClick() {
            if (publishers == null) {
                return;
            }
            // The position in the section includes ad rows, so it is converted before indexing
            // publishers.
            int index = toPublisherIndex(getPositionInSection());
            CategoryQuery publisher = publishers.get(index);
            listener.onOpenPublisher(publisher.id);
        }

        @Override
        public void onClip() {
            if (publishers == null) {
                return;
            }
            int index = toPublisherIndex(getPositionInSection());
            final CategoryQuery publisher = publishers.get(index);
            // The listener is told before the limit check, so it fires even when nothing is added.
            listener.onClipPublisher(publisher);
            // checkedIds never grows past maxSelection, and with the default of 0 nothing is
            // added. A name already present is not added twice.
            if (checkedIds.size() < maxSelection) {
                if (!checkedIds.contains(publisher.id)) {
                    checkedIds.add(publisher.id);
                }
                view.showUnclipButton();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onUnclip() {
            if (publishers == null) {
                return;
            }
            int index = toPublisherIndex(getPositionInSection());
            CategoryQuery publisher = publishers.get(index);
            listener.onUnselected(publisher.id);
            // Only the first occurrence is removed. If the name is absent the list is unchanged,
            // but the listener has still been told.
            int pos = checkedIds.indexOf(publisher.id);
            if (pos != -1) {
                checkedIds.remove(pos);
            }
        }
    }

    /**
     * Interface that is responsible for listening to actions on individual publishers.
     */
    public interface PublishersListener {

        /**
         * Triggered when the ad row reports a click.
         */
        void onMoreClicked();

        /**
         * Triggered when the close button is tapped.
         */
        void onCloseClicked();

        /**
         * An event triggered when a publisher is tapped.
         * @param name  Name of the newspaper
         */
        void onOpenPublisher(String name);

        /**
         * An event triggered when a publisher is unclipped
         * @param name  Name of the newspaper that was unselected
         */
        void onUnselected(String name);

        /**
         * An event triggered when a publisher is clipped
         * @param publisher The category query belonging to the clipped newspaper
         */
        void onClipPublisher(CategoryQuery publisher);
    }
}
