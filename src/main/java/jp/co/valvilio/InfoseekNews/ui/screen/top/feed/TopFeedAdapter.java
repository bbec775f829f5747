package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilter;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopicItemView;
import jp.co.valvilio.InfoseekNews.ui.shared.EmptyStateView;
import jp.co.valvilio.InfoseekNews.ui.shared.NativeAdLoader;
import jp.co.valvilio.InfoseekNews.ui.shared.NoticeView;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeResettable;
import jp.co.valvilio.InfoseekNews.ui.shared.ArticlePreviewView;

class TopFeedAdapter extends SectionedAdapter {

    // Sections: 0 header notice, 1 topics with up to two native ads,
    // 2 promo notice, 3 latest articles with a heading and a native ad at
    // every eleventh position, 4 footer.
    private class PromoHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        PromoHolder(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onOpenSettings();
        }
    }

    /**
     * Holder for the section 2 promo notice. Its close button calls onMore.
     */
    private class CloseHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        CloseHolder(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onMore();
        }
    }

    /**
     * Used for both section 1 ad slots. onBindSectionViewHolder picks the loader from view type 2
     * or 3.
     */
    private class AdHolder extends SectionItemViewHolder<NativeAdItemView> implements NativeAdItemView.NativeAdListener {
        AdHolder(NativeAdItemView view) {
            super(view);
            view.setListener(this);
        }

        @Override
        public void onAdClick() {
            listener.onClose();
        }
    }

    private class ArticleCardHolder extends SectionItemViewHolder<TopicItemView> implements TopicItemView.TopicItemListener {
        ArticleCardHolder(TopicItemView view) {
            super(view);
            view.setListener(this);
        }

        @Override
        public void onRevealStart() {
            // Only one row keeps its swipe actions open. The row revealed before is reset, unless
            // it is this one, then this one is recorded.
            if (dialog != view) {
                dismissDialog();
            }
            dialog = (SwipeResettable) view;
        }

        @Override
        public void onUnclip() {
            // These are section positions, so ad slots are skipped before indexing articles.
            int globalPosition = toArticlePosition(this.getPositionInSection());
            String id = articles.get(globalPosition).id;
            listener.onRemoveReadId(id);
            int index = readIds.indexOf(id);
            // Removes one occurrence. onClip never adds a duplicate.
            if (index != -1)
                readIds.remove(index);
        }

        @Override
        public void onClip() {
            int globalPosition = toArticlePosition(this.getPositionInSection());
            CategoryFilter topic = articles.get(globalPosition);
            // The listener is always told. The read mark and the swipe reset only happen while
            // under the selection limit.
            listener.onArticleOpened(topic);
            if (canSelectMore()) {
                if (!readIds.contains(topic.id))
                    readIds.add(topic.id);
                view.showClipped();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onItemClick() {
            int globalPosition = toArticlePosition(this.getPositionInSection());
            CategoryFilter topic = articles.get(globalPosition);
            listener.onShare(topic.id);
        }
    }

    private class ModuleHolder extends SectionItemViewHolder<jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView> implements jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView.OnAdClickListener {
        ModuleHolder(jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView view) {
            super(view);
            view.setListener(this);
        }

        @Override
        public void onAdClicked() {
            listener.onClose();
        }
    }

    private class ArticleHolder extends SectionItemViewHolder<ArticlePreviewView> implements ArticlePreviewView.Listener {
        private CategoryQuery currentArticle() {
            try {
                // Any failure gives null and the callers then do nothing. This covers
                // latestArticles being null or a position past the end of the list.
                int globalPosition = toLatestIndex(this.getPositionInSection());
                return latestArticles.get(globalPosition);
            }
            catch (Exception e) {
                return null;
            }
        }

        ArticleHolder(ArticlePreviewView view) {
            super(view);
            view.setListener(this);
        }

        @Override
        public void onActionsRevealed() {
            // Same single-open rule as the topic cards.
            if (dialog != view) {
                dismissDialog();
            }
            dialog = (SwipeResettable) view;
        }

        @Override
        public void onUnclip() {
            CategoryQuery article = currentArticle();
            if (article == null)
                return;
            listener.onHideId(article.id);
            int index = hiddenIds.indexOf(article.id);
            if (index != -1)
                hiddenIds.remove(index);
        }

        @Override
        public void onClip() {
            CategoryQuery article = currentArticle();
            if (article == null)
                return;
            listener.onFavorite(article);
            // Hidden ids share the limit with readIds.
            if (canSelectMore()) {
                if (!hiddenIds.contains(article.id))
                    hiddenIds.add(article.id);
                view.showUnclipButton();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onArticleClick() {
            CategoryQuery article = currentArticle();
            if (article == null)
                return;
            listener.onRemoveId(article.id);
        }
    }

    private final Context context;
    private final TopFeedListener listener;

    /**
     * Zero until setSelectionLimit is called, so nothing can be selected before then.
     */
    private int selectionLimit = 0;

    private List<CategoryFilter> articles = null;
    private NativeAdLoader topBannerAd = null;
    private NativeAdLoader bottomBannerAd = null;
    private List<CategoryQuery> latestArticles = null;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, NativeAdLoader> topicAds = new HashMap<>();
    private Feed header = null;
    private Feed promo = null;
    private List<String> favoriteIds = new ArrayList<>();
    /**
     * The setters keep the caller's list itself, and the holders add to and remove from it.
     */
    private List<String> readIds = new ArrayList<>();
    private List<String> hiddenIds = new ArrayList<>();
    /**
     * Set by setArticles. The inline ad needs at least two topics, the late ad at least five.
     */
    private boolean hasInlineAd = false;
    private boolean hasLateAd = false;
    private boolean showingFooter = false;

    /**
     * The row whose swipe actions are open, if any.
     */
    private SwipeResettable dialog = null;

    TopFeedAdapter(Context context, TopFeedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void recycleTopicAds() {
        if (topicAds == null)
            return;
        for (Map.Entry<Integer, NativeAdLoader> e : topicAds.entrySet()) {
            NativeAdLoader ad = e.getValue();
            if (ad != null)
                ad.destroy();
        }
    }

    private void recycleTopAd() {
        if (topBannerAd != null)
            topBannerAd.destroy();
    }

    private void recycleBottomAd() {
        if (bottomBannerAd != null)
            bottomBannerAd.destroy();
    }

    // Section 3 starts with a heading and has an ad at every eleventh position.
    private int toLatestIndex(int p) {
        // Example: p=1 gives 0, p=10 gives 9, p=12 gives 10. Only valid for article rows, not p=0
        // or multiples of 11.
        int nMini = p / 11;
        return p - nMini - 1;
    }

    private int toTopicIndex(int p) {
        // Only valid for ad positions: p=11 gives 0, p=22 gives 1.
        return p / 11 - 1;
    }

    // Maps a position in section 1 to an index in articles, skipping the ad slots.
    private int toArticlePosition(int p) {
        // Positions 0 and 1 always come before the inline ad.
        if (p < 2)
            return p;
        // Example with five topics: seven rows, with ads at 2 and 4. p=3 gives 2, p=5 gives 3, p=6
        // gives 4. With fewer than five topics there is no late ad, so only the inline ad is
        // skipped.
        int articlesCount = articles.size();
        int inlineCount = hasInlineAd ? 1 : 0;
        if (articlesCount < 5) {
            return p - inlineCount;
        }
        else if (p < getSectionItemCount(1) - 3) {
            return p - inlineCount;
        }
        else {
            return p - inlineCount - (hasLateAd ? 1 : 0);
        }
    }

    // Whether a new selection can be done.
    // Returns false once the limit of selectable articles is reached.
    private boolean canSelectMore() {
        return readIds.size() + hiddenIds.size() < selectionLimit;
    }

    @Override
    protected int getSectionItemViewType(int section, int position) {
        switch (section) {
            case 0: return 0;
            case 1: {
                // The inline ad sits after the first two topics.
                if (hasInlineAd && position == 2)
                    return 2;
                int itemCount = getSectionItemCount(section);
                // The late ad leaves exactly two topics after it. With five or more topics it is
                // at 4 or later, so it never collides with position 2.
                if (hasLateAd && position == itemCount - 3)
                    return 3;
                return 1;
            }
            case 2: return 4;
            case 3: {
                if (position == 0) return 5;
                // Position 0 is handled above, so only 11, 22, ... become ad cards.
                return position % 11 == 0 ? 7: 6;
            }
            case 4: return 8;
            default: return -1;
        }
    }

    @Override
    protected int getSectionItemCount(int section) {
        switch (section) {
            case 0: return header != null ? 1 : 0;
            case 1: {
                int n = articles != null ? articles.size() : 0;
                if (hasInlineAd)
                    ++n;
                if (hasLateAd)
                    ++n;
                return n;
            }
            case 2: {
                return promo != null ? 1 : 0;
            }
            case 3: {
                if (latestArticles == null)
                    return 0;
                // One ad per full ten articles, plus one heading row. Example: 25 articles give 2
                // ads and 28 rows, with ads at 11 and 22. No articles means no heading either.
                int ads = latestArticles.size() / 10;
                int articles = latestArticles.size();
                int n = ads + articles;
                return n > 0 ? n + 1 : 0;
            }
            case 4: {
                return showingFooter ? 1 : 0;
            }
            default: return 0;
        }
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int itemViewType, int sectionIndex, int itemIndex) {
        switch (sectionIndex) {
            case 0: {
                // View type 0 always creates a PromoHolder, matching this cast.
                PromoHolder pHolder = (PromoHolder) holder;
                pHolder.view.setNotice(header);
                break;
            }
            case 1: {
                switch (itemViewType) {
                    case 2: {
                        // Created on first bind and reused until setArticles destroys it.
                        if (topBannerAd == null)
                            topBannerAd = new NativeAdLoader(context, "48069");
                        AdHolder aHolder = (AdHolder) holder;
                        aHolder.view.bind(topBannerAd);
                        break;
                    }
                    case 3: {
                        if (bottomBannerAd == null)
                            bottomBannerAd = new NativeAdLoader(context, "48273");
                        AdHolder aHolder = (AdHolder) holder;
                        aHolder.view.bind(bottomBannerAd);
                        break;
                    }
                    default: {
                        // Every other type in this section is 1, a topic card.
                        int position = toArticlePosition(itemIndex);
                        ArticleCardHolder aHolder = (ArticleCardHolder) holder;
                        CategoryFilter topic = articles.get(position);
                        boolean isFavorite = favoriteIds.contains(topic.id);
                        boolean isRead = readIds.contains(topic.id);
                        aHolder.view.bindTopic(topic, isFavorite, isRead);
                    }
                }
                break;
            }
            case 2: {
                CloseHolder cHolder = (CloseHolder) holder;
                cHolder.view.setNotice(promo);
                break;
            }
            case 3: {
                if (itemViewType == 6) {
                    int globalPosition = toLatestIndex(itemIndex);
                    ArticleHolder aHolder = (ArticleHolder) holder;
                    CategoryQuery article = latestArticles.get(globalPosition);
                    boolean isFavorite = favoriteIds.contains(article.id);
                    boolean isHidden = hiddenIds.contains(article.id);
                    aHolder.view.bind(article, isFavorite, isHidden);
                }
                else if (itemViewType == 7) {
                    int adIndex = toTopicIndex(itemIndex);
                    // Loaders are made per slot on first bind, so a slot never scrolled to never
                    // loads.
                    NativeAdLoader ad = topicAds.get(adIndex);
                    if (ad == null) {
                        ad = new NativeAdLoader(context, "48072");
                        topicAds.put(adIndex, ad);
                    }
                    ModuleHolder mHolder = (ModuleHolder) holder;
                    mHolder.view.setAd(ad);
                }
                break;
            }
            case 4: {
                break;
            }
        }
    }

    void recycleAll() {
        recycleTopAd();
        recycleBottomAd();
        recycleTopicAds();
    }

    int getSelectedCount() {
        return readIds.size() + hiddenIds.size();
    }

    void dismissDialog() {
        if (dialog != null)
            dialog.resetSwipe(true);
    }

    void hideFooter() {
        // The count is read before the flag changes so the notification gets both the old and new
        // sizes.
        int previousCount = getSectionItemCount(4);
        showingFooter = false;
        notifySectionCountChanged(4, previousCount, getSectionItemCount(4));
    }

    void setHiddenIds(List<String> ids) {
        hiddenIds = ids;
        notifySectionItemsChanged(3, getSectionItemCount(3));
    }

    void setReadIds(List<String> ids) {
        readIds = ids;
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    void setFavoriteIds(List<String> ids) {
        favoriteIds = ids;
        // Favorites mark rows in both sections, so both are redrawn.
        notifySectionItemsChanged(1, getSectionItemCount(1));
        notifySectionItemsChanged(3, getSectionItemCount(3));
    }

    /**
     * Loaders are only stopped, not destroyed or removed. recycleAll is what destroys them.
     */
    void pauseAds() {
        if (topBannerAd != null)
            topBannerAd.stopAd();
        if (bottomBannerAd != null)
            bottomBannerAd.stopAd();
        if (topicAds != null) {
            for (Map.Entry<Integer, NativeAdLoader> ad : topicAds.entrySet()) {
                NativeAdLoader adLoader = ad.getValue();
                if (adLoader != null)
                    adLoader.stopAd();
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    void setLatestArticles(List<CategoryQuery> articles, boolean reset) {
        // Old count first, as in hideFooter.
        int previousCount = getSectionItemCount(3);
        latestArticles = articles;
        if (reset) {
            // Without reset, existing loaders stay keyed by slot index and are reused.
            recycleTopicAds();
            topicAds = new HashMap<>();
        }
        notifySectionCountChanged(3, previousCount, getSectionItemCount(3));
    }

    void setHeader(Feed header) {
        Feed previous = this.header;
        this.header = header;
        notifyHeaderChanged(0, previous, header);
    }

    void setPromo(Feed promo) {
        Feed previous = this.promo;
        this.promo = promo;
        notifyHeaderChanged(2, previous, promo);
    }

    void setArticles(List<CategoryFilter> aNews) {
        int previousCount = getSectionItemCount(1);
        this.articles = aNews;
        // Banner loaders are destroyed and dropped, so the next bind of types 2 and 3 creates new
        // ones. aNews must not be null.
        recycleTopAd();
        recycleBottomAd();
        this.topBannerAd = null;
        this.bottomBannerAd = null;
        hasInlineAd = aNews.size() >= 2;
        hasLateAd = aNews.size() >= 5;
        notifySectionCountChanged(1, previousCount, getSectionItemCount(1));
    }

    void setSelectionLimit(int limit) {
        selectionLimit = limit;
    }

    void showFooter() {
        int previousCount = getSectionItemCount(4);
        showingFooter = true;
        notifySectionCountChanged(4, previousCount, getSectionItemCount(4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                NoticeView view = new NoticeView(parent.getContext());
                view.setupPreDraw();
                return new PromoHolder(view);
            }
            case 1: {
                TopicItemView view = new TopicItemView(parent.getContext());
                return new ArticleCardHolder(view);
            }
            // Types 2 and 3 use the same view class and differ only in which loader is bound.
            case 2: {
                NativeAdItemView view = new NativeAdItemView(parent.getContext());
                return new AdHolder(view);
            }
            case 3: {
                NativeAdItemView view = new NativeAdItemView(parent.getContext());
                return new AdHolder(view);
            }
            case 4: {
                NoticeView view = new NoticeView(parent.getContext());
                return new CloseHolder(view);
            }
            case 5: {
                // The heading has no data, so onBindSectionViewHolder leaves it alone, as it does
                // the footer.
                return new SectionItemViewHolder<View>(LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_top_latestarticles_heading, parent, false));
            }
            case 6: {
                ArticlePreviewView view = new ArticlePreviewView(parent.getContext());
                return new ArticleHolder(view);
            }
            case 7:{
                jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView view = new jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView(parent.getContext());
                return new ModuleHolder(view);
            }
            case 8: {
                EmptyStateView view = new EmptyStateView(parent.getContext());
                return new SectionItemViewHolder<View>(view);
            }
            default: return null;
        }
    }

    @Override
    protected int getSectionCount() {
        return 5;
    }

    public interface TopFeedListener {
        void onClose();

        void onOpenSettings();

        void onRemoveId(String id);

        void onHideId(String id);

        void onFavorite(CategoryQuery article);

        void onMore();

        void onRemoveReadId(String id);

        void onShare(String id);

        void onArticleOpened(CategoryFilter topic);
    }
}
