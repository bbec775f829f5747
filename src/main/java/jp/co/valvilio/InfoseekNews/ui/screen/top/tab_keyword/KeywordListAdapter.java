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
 * articles with an ad after every ten, and section 2 is a single row shown only in edit mode.
 */
class KeywordListAdapter extends SectionedAdapter {

    /* Data */
    private final Context context;
    private final KeywordListListener listener;
    private int maxSelections = 0;
    private Feed header = null;
    private List<CategoryQuery> articles = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, NativeAdLoader> adViews = new HashMap<>();
    private List<String> savedKeywords = new ArrayList<>();
    private List<String> selectedKeywords = new ArrayList<>();
    private boolean editMode = false;
    private SwipeResettable filterSheet = null;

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
            // For example, 25 articles give 25 + 2 = 27 rows, with ads at positions 10 and 21.
            // Twenty articles give 22 rows, and the last row is an ad.
            case 1:
                // one ad after every ten articles
                return this.articles.size() + this.articles.size() / 10;
            case 2:
                return editMode ? 1 : 0;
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
                return new LoadMoreHolder(adView);
            case 3:
                EmptyStateView emptyView = new EmptyStateView(parent.getContext());
                return new SectionItemViewHolder<>(emptyView);
        }
        // Any view type other than 0 to 3 yields null.
        return null;
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, int section, int position) {
        switch (section) {
            case 0:
                ((HeaderHolder) holder).view.setNotice(header);
                break;
            case 1:
                if (viewType == 1) {
                    int articleIndex = articleIndexOf(position);
                    CategoryQuery article = articles.get(articleIndex);
                    ((KeywordItemHolder) holder).view.bind(article, savedKeywords.contains(article.id), selectedKeywords.contains(article.id));
                } else if (viewType == 2) {
                    int adIndex = adIndexOf(position);
                    // Ad loaders are cached by ad index. A recycled ad row therefore rebinds to
                    // the same loader instead of creating a new one on every scroll.
                    NativeAdLoader adView = adViews.get(adIndex);
                    if (adView == null) {
                        adView = new NativeAdLoader(context, "YOUR_AD_SPOT_ID");
                        adViews.put(adIndex, adView);
                    }
                    ((LoadMoreHolder) holder).view.setAd(adView);
                }
                break;
        }
    }

    void dismissFilter() {
        if (filterSheet != null) {
            filterSheet.resetSwipe(true);
        }
    }

    void disableEditMode() {
        // The old row count is read before editMode flips, so the notification gets both the
        // before and after sizes.
        int oldSize = getSectionItemCount(2);
        editMode = false;
        notifySectionCountChanged(2, oldSize, getSectionItemCount(2));
    }

    void onDestroy() {
        destroyAds();
    }

    void pauseAds() {
        if (adViews != null) {
            for (Map.Entry<Integer, NativeAdLoader> item : adViews.entrySet()) {
                NativeAdLoader adView = item.getValue();
                if (adView != null) {
                    adView.stopAd();
                }
            }
        }
    }

    int getSelectedCount() {
        return selectedKeywords.size();
    }

    @SuppressLint("UseSparseArrays")
    void setArticles(List<CategoryQuery> articles, boolean clearCache) {
        // The old count must be taken before the list is replaced, because it is derived from the
        // article list.
        int oldSize = getSectionItemCount(1);
        this.articles = articles;

        // Loaders are destroyed before the map is dropped. Without clearCache, the existing
        // loaders stay keyed by ad index and are reused for the new list.
        if (clearCache) {
            destroyAds();
            adViews = new HashMap<>();
        }
        notifySectionCountChanged(1, oldSize, getSectionItemCount(1));
    }

    void setHeader(Feed header) {
        Feed oldFeed = this.header;
        this.header = header;
        notifyHeaderChanged(0, oldFeed, header);
    }

    void setSavedKeywords(List<String> keywords) {
        this.savedKeywords = keywords;
        // Only the bindings in section 1 change here, not the row count.
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    void setSelectedKeywords(List<String> selection) {
        this.selectedKeywords = selection;
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    void setMaxSelections(int maxSelections) {
        this.maxSelections = maxSelections;
    }

    void enableEditMode() {
        int oldSize = getSectionItemCount(2);
        editMode = true;
        notifySectionCountChanged(2, oldSize, getSectionItemCount(2));
    }

    private int articleIndexOf(int position) {
        // Subtracts the ads at or before this position. Position 12 maps to article 11, and
        // position 10 is itself an ad. This is only valid for article rows.
        return position - (position + 1) / 11;
    }

    private int adIndexOf(int position) {
        // Position 10 maps to ad 0, and position 21 to ad 1.
        return (position + 1) / 11 - 1;
    }

    private void destroyAds() {
        if (adViews != null) {
            for (Map.Entry<Integer, NativeAdLoader> item : adViews.entrySet()) {
                NativeAdLoader adView = item.getValue();
                if (adView != null) {
                    adView.destroy();
                }
            }
        }
    }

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
            String value = article.id;
            listener.onKeywordRemoved(value);
            // The listener is told even when the keyword was not selected. Only one occurrence is
            // removed.
            int existing = selectedKeywords.indexOf(value);

            if (existing != -1) {
                selectedKeywords.remove(existing);
            }
        }

        @Override
        public void onClip() {
            if (articles == null) {
                return;
            }
            int index = articleIndexOf(getPositionInSection());
            CategoryQuery article = articles.get(index);
            listener.onKeywordAdded(article);

            // Selection is capped at maxSelections. Since that starts at 0, nothing is added until
            // setMaxSelections is called, though onKeywordAdded still fires.
            if (selectedKeywords.size() < maxSelections) {
                if (!selectedKeywords.contains(article.id)) {
                    selectedKeywords.add(article.id);
                }

                view.showUnclipButton();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onActionsRevealed() {
            // Only one row keeps its actions revealed: the previous row is reset before this one
            // is remembered, unless it is this one.
            if (filterSheet != view) {
                dismissFilter();
            }
            filterSheet = view;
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

    private class LoadMoreHolder extends SectionItemViewHolder<NativeAdItemView> implements NativeAdItemView.OnAdClickListener {

        LoadMoreHolder(NativeAdItemView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onAdClicked() {
            listener.onMoreClicked();
        }
    }

    public interface KeywordListListener {
        void onCloseClicked();
        void onMoreClicked();
        void onArticleClicked(String keyword);
        void onKeywordAdded(CategoryQuery article);
        void onKeywordRemoved(String keyword);
    }
}
