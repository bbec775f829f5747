/*
 * Feeds a RecyclerView through SectionedAdapter with five fixed sections, mapping each section
 * position to a view type, a holder and the data it binds. Setters store new data and pass before
 * and after counts to the section notify methods, so getSectionItemCount must already reflect the
 * new state right after the assignment. Ad loaders are created on first bind and kept in fields or
 * in latestAds, so rebinding a slot reuses its loader. recycleAll, setTopics and a reset in
 * setLatestArticles destroy them. Holders report taps, swipes and clips through TopFeedListener,
 * and the adapter keeps the read and clipped id lists, the clip limit and the single revealed row.
 */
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
    private class HighNoticeHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        HighNoticeHolder(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        /**
         * Only reports the close. header stays in place until setHeader changes it.
         */
        @Override
        public void onClick(View v) {
            listener.onHighNoticeClosed();
        }
    }

    /**
     * Holder for the section 2 promo notice. Its close button calls onLowNoticeClosed.
     */
    private class LowNoticeHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        LowNoticeHolder(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onLowNoticeClosed();
        }
    }

    /**
     * Serves view types 2 and 3, the inline and late ad slots of section 1, using this package's
     * NativeAdItemView.
     */
    private class AdHolder extends SectionItemViewHolder<NativeAdItemView> implements NativeAdItemView.NativeAdListener {
        AdHolder(NativeAdItemView view) {
            super(view);
            view.setListener(this);
        }

        @Override
        public void onAdClick() {
            listener.onAdClicked();
        }
    }

    private class TopicHolder extends SectionItemViewHolder<TopicItemView> implements TopicItemView.TopicItemListener {
        TopicHolder(TopicItemView view) {
            super(view);
            view.setListener(this);
        }

        @Override
        public void onRevealStart() {
            // Only one row keeps its swipe actions open. The row revealed before is reset, unless
            // it is this one, then this one is recorded.
            if (revealedRow != view) {
                closeRevealedRow();
            }
            revealedRow = view;
        }

        @Override
        public void onUnclip() {
            // These are section positions, so ad slots are skipped before indexing topics.
            int globalPosition = toTopicIndex(this.getPositionInSection());
            // listener.onTopicUnclipped is called whether or not the id is in clippedTopicIds.
            String id = topics.get(globalPosition).id;
            listener.onTopicUnclipped(id);
            int index = clippedTopicIds.indexOf(id);
            // remove(int) drops only the first match, and onClip adds an id only when it is
            // absent, so one removal clears it.
            if (index != -1)
                clippedTopicIds.remove(index);
        }

        @Override
        public void onClip() {
            int globalPosition = toTopicIndex(this.getPositionInSection());
            CategoryFilter topic = topics.get(globalPosition);
            // The listener is always told. The clip mark and the swipe reset only happen while
            // under the clip limit.
            listener.onTopicClipped(topic);
            if (canClipMore()) {
                if (!clippedTopicIds.contains(topic.id))
                    clippedTopicIds.add(topic.id);
                view.showClipped();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onItemClick() {
            int globalPosition = toTopicIndex(this.getPositionInSection());
            CategoryFilter topic = topics.get(globalPosition);
            listener.onTopicClicked(topic.id);
        }
    }

    /**
     * Serves view type 7, the ad slots of section 3, with the shared NativeAdItemView class rather
     * than this package's one.
     */
    private class ArticleAdHolder extends SectionItemViewHolder<jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView> implements jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView.OnAdClickListener {
        ArticleAdHolder(jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView view) {
            super(view);
            view.setListener(this);
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }
    }

    private class ArticleHolder extends SectionItemViewHolder<ArticlePreviewView> implements ArticlePreviewView.Listener {
        private CategoryQuery currentArticle() {
            try {
                // Any exception from the lookup, for example an index past the end of
                // latestArticles, yields null, and every caller then ignores the event.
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
            // Shares revealedRow with TopicHolder, so opening an article row also closes an open
            // topic row.
            if (revealedRow != view) {
                closeRevealedRow();
            }
            revealedRow = view;
        }

        @Override
        public void onUnclip() {
            CategoryQuery article = currentArticle();
            if (article == null)
                return;
            listener.onArticleUnclipped(article.id);
            int index = clippedArticleIds.indexOf(article.id);
            if (index != -1)
                clippedArticleIds.remove(index);
        }

        @Override
        public void onClip() {
            CategoryQuery article = currentArticle();
            if (article == null)
                return;
            listener.onArticleClipped(article);
            // Clipped article ids share the limit with clippedTopicIds.
            if (canClipMore()) {
                if (!clippedArticleIds.contains(article.id))
                    clippedArticleIds.add(article.id);
                view.showUnclipButton();
                view.resetSwipe(true);
            }
        }

        @Override
        public void onArticleClick() {
            CategoryQuery article = currentArticle();
            if (article == null)
                return;
            listener.onArticleClicked(article.id);
        }
    }

    private final Context context;
    private final TopFeedListener listener;

    /**
     * Zero until setClipLimit is called, so nothing can be clipped before then.
     */
    private int clipLimit = 0;

    /**
     * Stays null until setTopics is called, and section 1 then counts zero rows.
     */
    private List<CategoryFilter> topics = null;
    private NativeAdLoader topBannerAd = null;
    private NativeAdLoader bottomBannerAd = null;
    private List<CategoryQuery> latestArticles = null;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, NativeAdLoader> latestAds = new HashMap<>();
    private Feed header = null;
    private Feed promo = null;
    /**
     * The setters replace these lists with the caller's list objects, and the clip handlers then
     * add to and remove from those same objects.
     */
    private List<String> readIds = new ArrayList<>();
    private List<String> clippedTopicIds = new ArrayList<>();
    private List<String> clippedArticleIds = new ArrayList<>();
    /**
     * Set by setTopics. The inline ad needs at least two topics, the late ad at least five.
     */
    private boolean hasInlineAd = false;
    private boolean hasLateAd = false;
    /**
     * Gives section 4 one row when true and none when false. Only showFooter and hideFooter change
     * it.
     */
    private boolean showingFooter = false;

    /**
     * The one row whose swipe actions are open, whether it is a topic row or an article row.
     */
    private SwipeResettable revealedRow = null;

    TopFeedAdapter(Context context, TopFeedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Destroys each loader but leaves the entries in the map. setLatestArticles swaps in a new map
     * right after calling this.
     */
    private void recycleLatestAds() {
        if (latestAds == null)
            return;
        for (Map.Entry<Integer, NativeAdLoader> e : latestAds.entrySet()) {
            NativeAdLoader ad = e.getValue();
            if (ad != null)
                ad.destroy();
        }
    }

    /**
     * The field keeps the destroyed loader. setTopics sets it to null so the next bind creates a
     * new one.
     */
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
        // Subtracts the heading and the ads before p. p=10 gives article 9, and p=12 gives
        // 12-1-1=10, because ad slot 11 is skipped.
        int adCount = p / 11;
        return p - adCount - 1;
    }

    private int toLatestAdIndex(int p) {
        // Ad slots sit at 11, 22, and so on, so p=11 gives slot 0 and p=22 gives slot 1.
        return p / 11 - 1;
    }

    // Maps a position in section 1 to an index in topics, skipping the ad slots.
    private int toTopicIndex(int p) {
        // Positions 0 and 1 are always topics, because the inline ad can only be at 2.
        if (p < 2)
            return p;
        int topicCount = topics.size();
        int inlineCount = hasInlineAd ? 1 : 0;
        if (topicCount < 5) {
            // With fewer than five topics there is no late ad. With 3 topics and the inline ad,
            // position 3 gives topic 2.
            return p - inlineCount;
        }
        else if (p < getSectionItemCount(1) - 3) {
            return p - inlineCount;
        }
        else {
            return p - inlineCount - (hasLateAd ? 1 : 0);
        }
    }

    // Whether a new clip can be done.
    // Returns false once the limit of clippable items is reached.
    private boolean canClipMore() {
        // With a limit of 3, two clipped topics plus one clipped article gives 3 < 3, which is
        // false.
        return clippedTopicIds.size() + clippedArticleIds.size() < clipLimit;
    }

    @Override
    protected int getSectionItemViewType(int section, int position) {
        switch (section) {
            case 0: return 0;
            case 1: {
                // The inline ad is checked first. With 5 topics and 7 rows, position 2 is type 2
                // and position 4 is type 3.
                if (hasInlineAd && position == 2)
                    return 2;
                int itemCount = getSectionItemCount(section);
                if (hasLateAd && position == itemCount - 3)
                    return 3;
                return 1;
            }
            case 2: return 4;
            case 3: {
                if (position == 0) return 5;
                // Position 0 is checked before the modulo because 0 % 11 is also 0.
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
                int n = topics != null ? topics.size() : 0;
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
                // Adds one ad per full ten articles. 25 articles give 2 ads, plus the heading, for
                // 28 rows. An empty list gives 0, so the heading never shows alone.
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
                // View type 0 always creates a HighNoticeHolder, matching this cast.
                HighNoticeHolder noticeHolder = (HighNoticeHolder) holder;
                noticeHolder.view.setNotice(header);
                break;
            }
            case 1: {
                switch (itemViewType) {
                    case 2: {
                        // Created on first bind and reused until setTopics destroys it.
                        if (topBannerAd == null)
                            topBannerAd = new NativeAdLoader(context, "48069");
                        AdHolder adHolder = (AdHolder) holder;
                        // Rebinding passes the same loader, and the view shows it at once if it
                        // has already loaded.
                        adHolder.view.bind(topBannerAd);
                        break;
                    }
                    case 3: {
                        // The late slot gets its own loader under a separate id, created and
                        // reused the same way.
                        if (bottomBannerAd == null)
                            bottomBannerAd = new NativeAdLoader(context, "48273");
                        AdHolder adHolder = (AdHolder) holder;
                        adHolder.view.bind(bottomBannerAd);
                        break;
                    }
                    default: {
                        int position = toTopicIndex(itemIndex);
                        TopicHolder topicHolder = (TopicHolder) holder;
                        CategoryFilter topic = topics.get(position);
                        // Read and clipped marks come from id lists that are checked on every
                        // bind, so changing a list only needs a rebind.
                        boolean isRead = readIds.contains(topic.id);
                        boolean isClipped = clippedTopicIds.contains(topic.id);
                        topicHolder.view.bindTopic(topic, isRead, isClipped);
                    }
                }
                break;
            }
            case 2: {
                LowNoticeHolder noticeHolder = (LowNoticeHolder) holder;
                noticeHolder.view.setNotice(promo);
                break;
            }
            case 3: {
                // Type 5, the heading, has nothing to bind, so only articles and ads are handled.
                if (itemViewType == 6) {
                    int globalPosition = toLatestIndex(itemIndex);
                    ArticleHolder articleHolder = (ArticleHolder) holder;
                    CategoryQuery article = latestArticles.get(globalPosition);
                    boolean isRead = readIds.contains(article.id);
                    boolean isClipped = clippedArticleIds.contains(article.id);
                    articleHolder.view.bind(article, isRead, isClipped);
                }
                else if (itemViewType == 7) {
                    int adIndex = toLatestAdIndex(itemIndex);
                    NativeAdLoader ad = latestAds.get(adIndex);
                    // The first bind of a slot creates its loader, and later binds, including
                    // after scrolling back, reuse it.
                    if (ad == null) {
                        ad = new NativeAdLoader(context, "48072");
                        latestAds.put(adIndex, ad);
                    }
                    ArticleAdHolder adHolder = (ArticleAdHolder) holder;
                    adHolder.view.setAd(ad);
                }
                break;
            }
            case 4: {
                // The footer EmptyStateView takes no data.
                break;
            }
        }
    }

    /**
     * Destroys the two banner loaders and every loader in latestAds. The fields and the map keep
     * their references.
     */
    void recycleAll() {
        recycleTopAd();
        recycleBottomAd();
        recycleLatestAds();
    }

    /**
     * The same sum that canClipMore compares with clipLimit.
     */
    int getClippedCount() {
        return clippedTopicIds.size() + clippedArticleIds.size();
    }

    void closeRevealedRow() {
        // Resets the recorded row's swipe. revealedRow keeps pointing at it afterwards.
        if (revealedRow != null)
            revealedRow.resetSwipe(true);
    }

    void hideFooter() {
        // The count is read before and after the flag changes, so calling this when the footer is
        // already hidden passes equal counts.
        int previousCount = getSectionItemCount(4);
        showingFooter = false;
        notifySectionCountChanged(4, previousCount, getSectionItemCount(4));
    }

    void setClippedArticleIds(List<String> ids) {
        clippedArticleIds = ids;
        // The row count does not change, so every row in section 3 is reported as changed and
        // rebinds with the new clip marks.
        notifySectionItemsChanged(3, getSectionItemCount(3));
    }

    void setClippedTopicIds(List<String> ids) {
        clippedTopicIds = ids;
        notifySectionItemsChanged(1, getSectionItemCount(1));
    }

    void setReadIds(List<String> ids) {
        readIds = ids;
        // Read marks are on rows in both sections, so both are redrawn.
        notifySectionItemsChanged(1, getSectionItemCount(1));
        notifySectionItemsChanged(3, getSectionItemCount(3));
    }

    /**
     * Only stops the loaders. None is destroyed or dropped, so later binds still reuse them.
     */
    void pauseAds() {
        if (topBannerAd != null)
            topBannerAd.stopAd();
        if (bottomBannerAd != null)
            bottomBannerAd.stopAd();
        if (latestAds != null) {
            for (Map.Entry<Integer, NativeAdLoader> ad : latestAds.entrySet()) {
                NativeAdLoader adLoader = ad.getValue();
                if (adLoader != null)
                    adLoader.stopAd();
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    void setLatestArticles(List<CategoryQuery> articles, boolean reset) {
        // Counted before the assignment, because getSectionItemCount reads latestArticles.
        int previousCount = getSectionItemCount(3);
        latestArticles = articles;
        // Without reset, existing slot loaders stay keyed by slot number and are reused when more
        // articles are appended. With reset, they are destroyed and the map is replaced.
        if (reset) {
            recycleLatestAds();
            latestAds = new HashMap<>();
        }
        notifySectionCountChanged(3, previousCount, getSectionItemCount(3));
    }

    void setHeader(Feed header) {
        Feed previous = this.header;
        this.header = header;
        // Passes both the old and the new notice for section 0, where a null notice means the
        // section has no row.
        notifyHeaderChanged(0, previous, header);
    }

    void setPromo(Feed promo) {
        Feed previous = this.promo;
        this.promo = promo;
        notifyHeaderChanged(2, previous, promo);
    }

    void setTopics(List<CategoryFilter> topics) {
        int previousCount = getSectionItemCount(1);
        this.topics = topics;
        // Banner loaders are destroyed and dropped, so the next bind of types 2 and 3 creates new
        // ones. topics must not be null.
        recycleTopAd();
        recycleBottomAd();
        this.topBannerAd = null;
        this.bottomBannerAd = null;
        // 1 topic gives no ads and 1 row. 4 topics give the inline ad only and 5 rows. 5 topics
        // give both ads and 7 rows.
        hasInlineAd = topics.size() >= 2;
        hasLateAd = topics.size() >= 5;
        notifySectionCountChanged(1, previousCount, getSectionItemCount(1));
    }

    void setClipLimit(int limit) {
        // Existing clips are not rechecked, so a limit below getClippedCount only blocks new clip
        // marks.
        clipLimit = limit;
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
                // setupPreDraw is called only for the section 0 notice and not for the type 4
                // promo notice.
                view.setupPreDraw();
                return new HighNoticeHolder(view);
            }
            case 1: {
                TopicItemView view = new TopicItemView(parent.getContext());
                return new TopicHolder(view);
            }
            case 2: {
                NativeAdItemView view = new NativeAdItemView(parent.getContext());
                // Types 2 and 3 build the same view and holder. They differ only in which loader
                // onBindSectionViewHolder passes.
                return new AdHolder(view);
            }
            case 3: {
                NativeAdItemView view = new NativeAdItemView(parent.getContext());
                return new AdHolder(view);
            }
            case 4: {
                NoticeView view = new NoticeView(parent.getContext());
                return new LowNoticeHolder(view);
            }
            case 5: {
                // The heading and the footer (type 8) use plain holders with no callbacks.
                return new SectionItemViewHolder<View>(LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_top_latestarticles_heading, parent, false));
            }
            case 6: {
                ArticlePreviewView view = new ArticlePreviewView(parent.getContext());
                return new ArticleHolder(view);
            }
            case 7:{
                jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView view = new jp.co.valvilio.InfoseekNews.ui.shared.NativeAdItemView(parent.getContext());
                return new ArticleAdHolder(view);
            }
            case 8: {
                EmptyStateView view = new EmptyStateView(parent.getContext());
                return new SectionItemViewHolder<View>(view);
            }
            // Returns null for any type that getSectionItemViewType does not produce, such as -1.
            default: return null;
        }
    }

    @Override
    protected int getSectionCount() {
        // Sections are numbered 0 to 4, matching the switch statements above.
        return 5;
    }

    /**
     * Every callback comes from a holder. Clicks and unclips pass ids, while clips pass the whole
     * topic or article.
     */
    public interface TopFeedListener {
        void onAdClicked();

        void onHighNoticeClosed();

        void onArticleClicked(String articleId);

        void onArticleUnclipped(String articleId);

        void onArticleClipped(CategoryQuery article);

        void onLowNoticeClosed();

        void onTopicUnclipped(String topicId);

        void onTopicClicked(String topicId);

        void onTopicClipped(CategoryFilter topic);
    }
}
