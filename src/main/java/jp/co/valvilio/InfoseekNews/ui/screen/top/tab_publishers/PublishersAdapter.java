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
 * The adapter for the articles of the favourite publishers.
 */
class PublishersAdapter extends SectionedAdapter {

    private final Context context;
    private final PublishersListener listener;
    private int clipLimit = 0;
    private Feed notice = null;
    private List<CategoryQuery> articles = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer,NativeAdLoader> adLoaders = new HashMap<>();
    private List<String> readIds = new ArrayList<>();
    private List<String> clippedIds = new ArrayList<>();
    private boolean showingLoadingFooter = false;
    private SwipeResettable revealedRow = null;

    PublishersAdapter(Context context, PublishersListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Release the ads and free up the resources
     */
    private void destroyAds() {
        // Called from release() and from setArticles on force reload, which then replaces the
        // map. Null entries are skipped.
        if (adLoaders != null) {
            for (Map.Entry<Integer, NativeAdLoader> pair : adLoaders.entrySet()) {
                NativeAdLoader adLoader = pair.getValue();
                if (adLoader != null) {
                    adLoader.destroy();
                }
            }
        }
    }

    /**
     * Converts a position in the footered article section to the corresponding index in the list
     * containing just the articles.
     * @param position  Position in section
     * @return Index in list of articles
     */
    private int toArticleIndex(int position) {
        // Only valid for article rows. It subtracts the ad rows before this position, one per
        // complete block of eleven. For example, 9 gives 9, 11 gives 11 - 1 = 10, and 26 gives 26
        // - 2 = 24.
        return position - (position + 1) / 11;
    }

    /**
     * Converts a position in the footered article section to the index of an ad in the series.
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
     * In the article section every eleventh row is an ad.
     * 
     * @param section
     *            in which section is the item
     * @param offsetInSection
     *            what position within that section
     * @return the view type, or {@code -1} for an unknown section
     */
    @Override
    protected int getSectionItemViewType(int section, int offsetInSection) {
        // The view types must match the cases in onCreateViewHolder: 0 is the notice, 1 an
        // article, 2 an ad and 3 the loading footer.
        switch (section) {
            case 0:
                return 0;
            case 1:
                // Offsets 10, 21, 32 and so on are ads. This rule must agree with
                // getSectionItemCount, toArticleIndex and toAdIndex.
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
                // The notice row exists only while a notice is set.
                return notice != null ? 1 : 0;
            case 1:
                // One ad follows each complete block of ten articles. For example, 25 articles
                // give 25 + 2 = 27 rows with ads at 10 and 21, and 9 articles give no ad.
                return articles.size() + articles.size() / 10;
            case 2:
                // The footer row exists only after showLoadingFooter and until hideLoadingFooter.
                return showingLoadingFooter ? 1 : 0;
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
                NoticeHolder noticeHolder = (NoticeHolder) holder;
                noticeHolder.view.setNotice(this.notice);
                break;
            case 1:
                if (type == 1) {
                    int index = toArticleIndex(relativePosition);
                    CategoryQuery article = articles.get(index);
                    ArticleHolder articleHolder = (ArticleHolder) holder;
                    // Both id lists are matched by article id, not by position.
                    boolean isRead = readIds.contains(article.id);
                    boolean isClipped = clippedIds.contains(article.id);
                    articleHolder.view.bind(article, isRead, isClipped);
                } else if(type == 2) {
                    int adIndex = toAdIndex(relativePosition);
                    AdHolder adHolder = (AdHolder) holder;
                    NativeAdLoader adLoader;
                    // Loaders are cached by ad index, so a recycled ad row gets the same loader
                    // back instead of a new one on every scroll.
                    adLoader = adLoaders.get(adIndex);
                    if(adLoader == null) {
                        // A loader is created only when its ad row is first bound.
                        adLoader = new NativeAdLoader(context, "YOUR_AD_SPOT_ID");
                        adLoaders.put(adIndex, adLoader);
                    }
                    adHolder.view.setAd(adLoader);
                }
                break;

            default:
        }
    }

    /**
     * Release the ads and free up the resources
     */
    void release() {
        destroyAds();
    }

    /**
     * Returns the number of clipped items
     *
     * @return  How many items are clipped
     */
    int getClippedCount() {
        return this.clippedIds.size();
    }

    /**
     * Reset the swiped row to its initial state, hiding its action buttons.
     */
    void closeRevealedRow() {
        if (this.revealedRow != null) {
            this.revealedRow.resetSwipe(true);
        }
    }

    /**
     * Hide the footer shown while more articles load.
     */
    void hideLoadingFooter() {
        // The count is read before the flag changes, so the notification gets the old and new
        // counts, 0 or 1.
        int oldCount = getSectionItemCount(2);
        showingLoadingFooter = false;
        notifySectionCountChanged(2, oldCount, getSectionItemCount(2));
    }

    /**
     * Sets the clipped IDs and refreshes the UI
     * @param clippedIds Clipped IDs
     */
    void setClippedIds(List<String> clippedIds) {
        // The caller's list is stored, not copied. onClip and onUnclip add to and remove from this
        // same list.
        this.clippedIds = clippedIds;
        // Only the article section is rebound; the notice and footer keep their rows.
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    /**
     * Sets the read IDs and refreshes the UI
     * @param readIds Read IDs
     */
    void setReadIds(List<String> readIds) {
        this.readIds = readIds;
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    /**
     * Pause all ads in view.
     */
    void pauseAds() {
        // Ads are stopped, not destroyed, so the cached loaders can be bound again.
        if (adLoaders != null) {
            for (Map.Entry<Integer, NativeAdLoader> pair : adLoaders.entrySet()) {
                NativeAdLoader adLoader = pair.getValue();
                if (adLoader != null) {
                    adLoader.stopAd();
                }
            }
        }
    }

    /**
     * Replace the current list of articles
     *
     * @param articles
     *            the new articles
     * @param isForceReload
     *            whether to reset the ad cache list
     */
    @SuppressLint("UseSparseArrays")
    void setArticles(List<CategoryQuery> articles, boolean isForceReload) {
        // The old row count, ad rows included, is taken before the list is replaced, so the
        // notification can compare both counts.
        int oldSize = getSectionItemCount(1);
        this.articles = articles;
        // Without a force reload, cached ads stay at their ad indexes for the new list.
        if (isForceReload) {
            destroyAds();
            adLoaders = new HashMap<>();
        }
        notifySectionCountChanged(1, oldSize, getSectionItemCount(1));
    }

    /**
     * Set the notice to be displayed
     *
     * @param notice information to display
     */
    void setNotice(Feed notice) {
        Feed oldNotice = this.notice;
        this.notice = notice;
        notifyHeaderChanged(0, oldNotice, notice);
    }

    /**
     * Set the maximum number of articles that can be clipped
     *
     * @param limit   maximum number of clipped articles
     */
    void setClipLimit(int limit) {
        this.clipLimit = limit;
    }

    /**
     * Show the footer while more articles load.
     */
    void showLoadingFooter() {
        // As in hideLoadingFooter, the old count is read before the flag changes.
        int oldCount = getSectionItemCount(2);
        showingLoadingFooter = true;
        notifySectionCountChanged(2, oldCount, getSectionItemCount(2));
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
                return new NoticeHolder(view);
            }
            case 1: {
                ArticlePreviewView view = new ArticlePreviewView(parent.getContext());
                return new ArticleHolder(view);
            }
            case 2: {
                return new AdHolder(new NativeAdItemView(parent.getContext()));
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
    private class NoticeHolder extends SectionedAdapter.SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        NoticeHolder(NoticeView itemView) {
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
    private class AdHolder extends SectionItemViewHolder<NativeAdItemView> implements NativeAdItemView.OnAdClickListener {
        AdHolder(NativeAdItemView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }
    }

    /**
     * Provides the display of a single row displaying an article's information.
     */
    private class ArticleHolder extends SectionedAdapter.SectionItemViewHolder<ArticlePreviewView> implements ArticlePreviewView.Listener {
        ArticleHolder(final ArticlePreviewView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onActionsRevealed() {
            // The previously swiped row is closed before this one is remembered, so at most one
            // row shows its actions. A row closed without being forgotten is not closed again.
            if (revealedRow != view) {
                closeRevealedRow();
            }
            revealedRow = view;
        }

        @Override
        public void onArticleClick() {
            if (articles == null) {
                return;
            }
            // The position in the section includes ad rows, so it is converted before indexing
            // articles.
            int index = toArticleIndex(getPositionInSection());
            CategoryQuery article = articles.get(index);
            listener.onArticleClicked(article.id);
        }

        @Override
        public void onClip() {
            if (articles == null) {
                return;
            }
            int index = toArticleIndex(getPositionInSection());
            final CategoryQuery article = articles.get(index);
            // The listener is told before the limit check, so it fires even when nothing is added.
            listener.onArticleClipped(article);
            // clippedIds never grows past clipLimit, and with the default of 0 nothing is
            // added. A name already present is not added twice.
            if (clippedIds.size() < clipLimit) {
                if (!clippedIds.contains(article.id)) {
                    clippedIds.add(article.id);
                }
                view.showUnclipButton();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onUnclip() {
            if (articles == null) {
                return;
            }
            int index = toArticleIndex(getPositionInSection());
            CategoryQuery article = articles.get(index);
            listener.onArticleUnclipped(article.id);
            // Only the first occurrence is removed. If the id is absent the list is unchanged,
            // but the listener has still been told.
            int pos = clippedIds.indexOf(article.id);
            if (pos != -1) {
                clippedIds.remove(pos);
            }
        }
    }

    /**
     * Interface that is responsible for listening to actions on individual articles.
     */
    public interface PublishersListener {

        /**
         * Triggered when the ad row reports a click.
         */
        void onAdClicked();

        /**
         * Triggered when the close button is tapped.
         */
        void onCloseClicked();

        /**
         * An event triggered when an article is tapped.
         * @param articleId  Name of the article
         */
        void onArticleClicked(String articleId);

        /**
         * An event triggered when an article is unclipped
         * @param articleId  Name of the article that was unclipped
         */
        void onArticleUnclipped(String articleId);

        /**
         * An event triggered when an article is clipped
         * @param article The category query of the clipped article
         */
        void onArticleClipped(CategoryQuery article);
    }
}
