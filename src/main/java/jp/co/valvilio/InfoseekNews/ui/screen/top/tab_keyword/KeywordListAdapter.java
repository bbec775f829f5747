/*
 * Feeds a RecyclerView through the three sections of SectionedAdapter. The setters replace the
 * header, the article list, the read and clipped id lists or the footer flag, and then notify the
 * section that changed. In section 1, articleIndexOf and adIndexOf map each row position back to
 * an article or an ad slot. A NativeAdLoader is created for an ad slot the first time it is bound
 * and is kept in adLoaders until setArticles with clearCache replaces the map. The row holders
 * pass taps, clips, unclips and swipe reveals to KeywordListListener, and revealedRow keeps only
 * one row's actions open.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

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
 * Adapter with three fixed sections. Section 0 is the header (zero or one row), section 1 holds
 * articles with an ad after every ten, and section 2 is a single loading-footer row.
 */
class KeywordListAdapter extends SectionedAdapter {

    /* Data */
    private final Context context;
    /**
     * Receives the close, ad, article click, clip and unclip events from the holders below.
     */
    private final KeywordListListener listener;
    /**
     * The most ids onClip will add to clippedIds; it changes only through setClipLimit.
     */
    private int clipLimit = 0;
    private Feed header = null;
    private List<CategoryQuery> articles = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, NativeAdLoader> adLoaders = new HashMap<>();
    /**
     * Stored by reference as passed in; each bind checks it with contains, a linear scan.
     */
    private List<String> readIds = new ArrayList<>();
    /**
     * onClip and onUnclip change this list in place, so the list given to setClippedIds is the one
     * modified.
     */
    private List<String> clippedIds = new ArrayList<>();
    private boolean showingLoadingFooter = false;
    /**
     * The row whose swipe actions were last revealed; it stays referenced even after
     * closeRevealedRow resets it.
     */
    private SwipeResettable revealedRow = null;

    KeywordListAdapter(Context context, KeywordListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getSectionCount() {
        return 3;
    }

    @Override
    protected int getSectionItemCount(int section) {
        switch (section) {
            case 0:
                return header != null ? 1 : 0;
            // 25 articles give 25 + 25/10 = 27 rows, with ads at positions 10 and 21; 9 articles
            // give 9 rows and no ad.
            case 1:
                // one ad after every ten articles
                return this.articles.size() + this.articles.size() / 10;
            case 2:
                return showingLoadingFooter ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
    protected int getSectionItemViewType(int section, int position) {
        switch (section) {
            case 0:
                return 0;
            case 1:
                // every eleventh row of the article section is an ad
                return (position + 1) % 11 == 0 ? 2 : 1;
            case 2:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type from getSectionItemViewType gets its own holder; type 3, the loading footer,
        // uses the plain SectionItemViewHolder, and any other type returns null.
        switch (viewType) {
            case 0:
                NoticeView headerView = new NoticeView(parent.getContext());
                headerView.setupPreDraw();
                return new HeaderHolder(headerView);
            case 1:
                ArticlePreviewView preview = new ArticlePreviewView(parent.getContext());
                return new KeywordItemHolder(preview);
            case 2:
                NativeAdItemView adView = new NativeAdItemView(parent.getContext());
                return new AdHolder(adView);
            case 3:
                EmptyStateView emptyView = new EmptyStateView(parent.getContext());
                return new SectionItemViewHolder<>(emptyView);
        }
        return null;
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, int section, int position) {
        // Only the header and article sections are bound, since the footer row needs no data;
        // position counts rows within the section.
        switch (section) {
            case 0:
                ((HeaderHolder) holder).view.setNotice(header);
                break;
            case 1:
                if (viewType == 1) {
                    // Position 12 gives 12 - 13/11 = 11, the twelfth article, because one ad row
                    // comes before it.
                    int articleIndex = articleIndexOf(position);
                    CategoryQuery article = articles.get(articleIndex);
                    ((KeywordItemHolder) holder).view.bind(article, readIds.contains(article.id), clippedIds.contains(article.id));
                } else if (viewType == 2) {
                    // Position 21 gives 22/11 - 1 = 1. A loader made here stays in adLoaders, so
                    // scrolling back to that row reuses it.
                    int adIndex = adIndexOf(position);
                    NativeAdLoader adLoader = adLoaders.get(adIndex);
                    if (adLoader == null) {
                        adLoader = new NativeAdLoader(context, "YOUR_AD_SPOT_ID");
                        adLoaders.put(adIndex, adLoader);
                    }
                    ((AdHolder) holder).view.setAd(adLoader);
                }
                break;
        }
    }

    /**
     * revealedRow is not cleared here, so a later reveal from the same row skips this reset.
     */
    void closeRevealedRow() {
        if (revealedRow != null) {
            revealedRow.resetSwipe(true);
        }
    }

    void hideLoadingFooter() {
        // The old row count is read before the flag flips, so the notification gets both the
        // before and after sizes.
        int oldSize = getSectionItemCount(2);
        showingLoadingFooter = false;
        notifySectionCountChanged(2, oldSize, getSectionItemCount(2));
    }

    void onDestroy() {
        // Each loader is destroyed, but the map and its entries stay in place.
        destroyAds();
    }

    /**
     * Stops each loader without destroying it or removing it from the map.
     */
    void pauseAds() {
        if (adLoaders != null) {
            for (Map.Entry<Integer, NativeAdLoader> item : adLoaders.entrySet()) {
                NativeAdLoader adLoader = item.getValue();
                if (adLoader != null) {
                    adLoader.stopAd();
                }
            }
        }
    }

    /**
     * Counts the ids in clippedIds, including any that onClip added since the last setClippedIds.
     */
    int getClippedCount() {
        return clippedIds.size();
    }

    @SuppressLint("UseSparseArrays")
    void setArticles(List<CategoryQuery> articles, boolean clearCache) {
        // The old row count is read before the list is replaced; going from 25 to 40 articles
        // notifies 27, then 44.
        int oldSize = getSectionItemCount(1);
        this.articles = articles;

        // Without clearCache the old loaders stay under their ad indexes, so the ad rows of the
        // new list reuse them.
        if (clearCache) {
            destroyAds();
            adLoaders = new HashMap<>();
        }
        notifySectionCountChanged(1, oldSize, getSectionItemCount(1));
    }

    void setHeader(Feed header) {
        Feed oldFeed = this.header;
        this.header = header;
        // The previous header is passed along with the new one, and either may be null.
        notifyHeaderChanged(0, oldFeed, header);
    }

    void setReadIds(List<String> ids) {
        this.readIds = ids;
        // All rows of the article section are notified, ad rows included, since any article's read
        // mark may have changed.
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    void setClippedIds(List<String> ids) {
        this.clippedIds = ids;
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    void setClipLimit(int clipLimit) {
        this.clipLimit = clipLimit;
    }

    void showLoadingFooter() {
        int oldSize = getSectionItemCount(2);
        showingLoadingFooter = true;
        notifySectionCountChanged(2, oldSize, getSectionItemCount(2));
    }

    /**
     * Subtracts the ad rows before position. This holds only for article rows: ad position 10
     * would also give 9.
     */
    private int articleIndexOf(int position) {
        return position - (position + 1) / 11;
    }

    /**
     * Holds only for ad rows: positions 10, 21 and 32 give 0, 1 and 2.
     */
    private int adIndexOf(int position) {
        return (position + 1) / 11 - 1;
    }

    private void destroyAds() {
        if (adLoaders != null) {
            for (Map.Entry<Integer, NativeAdLoader> item : adLoaders.entrySet()) {
                NativeAdLoader adLoader = item.getValue();
                if (adLoader != null) {
                    adLoader.destroy();
                }
            }
        }
    }

    /**
     * The close button's listener is set once, when the holder is built, and forwards to
     * onCloseClicked.
     */
    private class HeaderHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {

        HeaderHolder(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onCloseClicked();
        }
    }

    /**
     * Each callback maps the holder's current position in the section back to an article index, so
     * it acts on whichever article is bound to that row now.
     */
    private class KeywordItemHolder extends SectionItemViewHolder<ArticlePreviewView> implements ArticlePreviewView.Listener {

        KeywordItemHolder(ArticlePreviewView item) {
            super(item);
            view.setListener(this);
        }

        @Override
        public void onUnclip() {
            if (articles == null) {
                return;
            }
            int index = articleIndexOf(getPositionInSection());
            CategoryQuery article = articles.get(index);
            String articleId = article.id;
            listener.onArticleUnclipped(articleId);
            // The listener is told even when the article was not clipped. Only one occurrence is
            // removed.
            int existing = clippedIds.indexOf(articleId);

            if (existing != -1) {
                clippedIds.remove(existing);
            }
        }

        @Override
        public void onClip() {
            if (articles == null) {
                return;
            }
            int index = articleIndexOf(getPositionInSection());
            CategoryQuery article = articles.get(index);
            listener.onArticleClipped(article);

            // Clips are capped at clipLimit. Since that starts at 0, nothing is added until
            // setClipLimit is called, though onArticleClipped still fires.
            if (clippedIds.size() < clipLimit) {
                // An id already present is not added again, but the unclip button is still shown
                // and the swipe is still reset.
                if (!clippedIds.contains(article.id)) {
                    clippedIds.add(article.id);
                }

                // At or above clipLimit, this row keeps its clip button, and its swipe is not
                // reset here.
                view.showUnclipButton();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onActionsRevealed() {
            // Only one row keeps its actions revealed: the previous row is reset before this one
            // is remembered, unless it is this one.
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
            int index = articleIndexOf(getPositionInSection());
            CategoryQuery article = articles.get(index);
            listener.onArticleClicked(article.id);
        }
    }

    /**
     * Forwards ad taps to onAdClicked without saying which ad slot was tapped.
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
     * In this file, only the holders above call these methods.
     */
    public interface KeywordListListener {
        void onCloseClicked();
        void onAdClicked();
        void onArticleClicked(String articleId);
        void onArticleClipped(CategoryQuery article);
        void onArticleUnclipped(String articleId);
    }
}
