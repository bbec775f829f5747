package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.ArticleLink;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.entity.Tag;
import jp.co.valvilio.InfoseekNews.ui.shared.NoticeView;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;

class RelatedAdapter extends SectionedAdapter {
    private Feed bottomNotice;
    private Feed topNotice;
    /**
     * Created with the first type-6 holder and reused after that, so pause, resume and destroy
     * always reach the single ad view.
     */
    private RectangleAdView rectangleAdView;
    private Article article;
    private String copyright;
    private boolean adShown = false;
    private Listener listener;
    private List<ArticleLink> relatedArticles;
    private List<Tag> relatedLinks;
    private PublisherInfo publisher;

    public interface Listener {
        void onAdEvent();

        void onImageClicked();

        void onLinkClicked();

        void onPrimaryCloseClick();

        void onPublisherClicked();

        void onRelatedArticleClicked(String articleId);

        void onRelatedLinkClicked(String url);

        void onSecondaryCloseClick();
    }

    private class RelatedArticleHolder extends SectionItemViewHolder<RelatedArticleItemView> implements View.OnClickListener {
        RelatedArticleHolder(RelatedArticleItemView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (RelatedAdapter.this.listener != null) {
                // Position 0 of section 6 is the heading row, so list item n sits at position n +
                // 1, and the -1 removes that offset.
                ArticleLink link = RelatedAdapter.this.relatedArticles.get(getPositionInSection() - 1);
                RelatedAdapter.this.listener.onRelatedArticleClicked(link.id);
            }
        }
    }

    private class RectangleAdHolder extends SectionItemViewHolder<RectangleAdView> implements RectangleAdView.RectangleAdCallback {
        RectangleAdHolder(RectangleAdView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onAdEvent() {
            if (RelatedAdapter.this.listener != null) {
                RelatedAdapter.this.listener.onAdEvent();
            }
        }
    }

    private class RelatedLinkHolder extends SectionItemViewHolder<RelatedLinkView> implements View.OnClickListener {
        RelatedLinkHolder(RelatedLinkView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (RelatedAdapter.this.listener != null) {
                // Uses the same heading offset as the related articles section, since position 0
                // of section 2 is its heading.
                Tag tag = RelatedAdapter.this.relatedLinks.get(getPositionInSection() - 1);
                RelatedAdapter.this.listener.onRelatedLinkClicked(tag.url);
            }
        }
    }

    private class ArticleImageHolder extends SectionItemViewHolder<ArticleView> implements View.OnClickListener, ArticleView.ArticleListener {
        ArticleImageHolder(ArticleView itemView) {
            super(itemView);
            // Only the image block gets this click listener. Link taps arrive through the
            // ArticleListener callback set on the next line.
            itemView.getArticleImageBlockView().setOnClickListener(this);
            itemView.setListener(this);
        }

        @Override
        public void onLinkClicked() {
            RelatedAdapter.this.listener.onLinkClicked();
        }

        @Override
        public void onClick(View v) {
            if (RelatedAdapter.this.listener != null) {
                RelatedAdapter.this.listener.onImageClicked();
            }
        }
    }

    private class PrimaryCloseHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        PrimaryCloseHolder(NoticeView itemView) {
            super(itemView);
            // Only the close button is clickable. The notice content itself is set when the row is
            // bound.
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (RelatedAdapter.this.listener != null) {
                RelatedAdapter.this.listener.onPrimaryCloseClick();
            }
        }
    }

    private class SecondaryCloseHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        SecondaryCloseHolder(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (RelatedAdapter.this.listener != null) {
                RelatedAdapter.this.listener.onSecondaryCloseClick();
            }
        }
    }

    private class PublisherHolder extends SectionItemViewHolder<PublisherLogoView> implements View.OnClickListener {
        PublisherHolder(PublisherLogoView itemView) {
            super(itemView);
            // Both the publisher name and the logo lead to the same onPublisherClicked call.
            itemView.getPublisherNameView().setOnClickListener(this);
            itemView.getPublisherLogoView().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (RelatedAdapter.this.listener != null) {
                RelatedAdapter.this.listener.onPublisherClicked();
            }
        }
    }

    private class ArticleFooterHolder extends SectionItemViewHolder<CopyrightView> {
        ArticleFooterHolder(CopyrightView itemView) {
            super(itemView);
        }
    }

    @Override
    protected int getSectionItemCount(int section) {
        int count = 1;
        switch (section) {
            case 0:
                return this.topNotice != null ? 1 : 0;
            case 1:
                if (this.article == null) {
                    return 0;
                }
                return 1;
            case 2:
                if (this.relatedLinks == null || this.relatedLinks.size() == 0) {
                    return 0;
                }
                // Example: three links give four rows, one heading plus three items. A null or
                // empty list hides the whole section, heading included.
                return this.relatedLinks.size() + 1;
            case 3:
                if (this.publisher != null) {
                    return 1;
                }
                return 0;
            case 4:
                if (this.bottomNotice != null) {
                    return 1;
                }
                return 0;
            case 5:
                // Section 5 holds the shared ad view once adShown is set.
                return this.adShown ? 1 : 0;
            case 6:
                if (this.relatedArticles == null || this.relatedArticles.size() == 0) {
                    return 0;
                }
                // Same rule as section 2: five related articles give six rows, and an empty list
                // gives none.
                return this.relatedArticles.size() + 1;
            case 7:
                // Section 7 appears once setCopyright passes a non-null text.
                if (this.copyright == null) {
                    count = 0;
                }
                return count;
            default:
                return 0;
        }
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int type, int section, int positionInSection) {
        switch (section) {
            case 0:
                ((PrimaryCloseHolder) holder).view.setNotice(this.topNotice);
                return;
            case 1:
                ((ArticleImageHolder) holder).view.bind(this.article);
                return;
            case 2:
                // Heading rows use types 2 and 7 and bind nothing, because their layouts are
                // static. Item rows take list entry positionInSection - 1.
                if (type == 3) {
                    ((RelatedLinkHolder) holder).view.bind(this.relatedLinks.get(positionInSection - 1));
                    return;
                }
                return;
            case 3:
                ((PublisherHolder) holder).view.bind(this.publisher);
                return;
            case 4:
                ((SecondaryCloseHolder) holder).view.setNotice(this.bottomNotice);
                return;
            case 5:
                ((RectangleAdHolder) holder).view.loadAdIfNeeded();
                return;
            case 6:
                if (type == 8) {
                    ((RelatedArticleHolder) holder).view.bind(this.relatedArticles.get(positionInSection - 1));
                    return;
                }
                return;
            case 7:
                ((ArticleFooterHolder) holder).view.setCopyright(this.copyright);
                return;
            default:
                return;
        }
    }

    void destroyAd() {
        // The ad view exists only after a type-6 holder has been created, so until then pause,
        // resume and destroy do nothing.
        if (this.rectangleAdView != null) {
            this.rectangleAdView.destroy();
        }
    }

    void pauseAd() {
        if (this.rectangleAdView != null) {
            this.rectangleAdView.pause();
        }
    }

    void setArticle(Article article) {
        Article oldArticle = this.article;
        this.article = article;
        // Sections 0, 1, 3 and 4 hold at most one row each, and their setters pass the previous
        // and the new value to notifyHeaderChanged with the section index.
        notifyHeaderChanged(1, oldArticle, article);
    }

    void setTopNotice(Feed feed) {
        Feed oldFeed = this.topNotice;
        this.topNotice = feed;
        notifyHeaderChanged(0, oldFeed, feed);
    }

    void setBottomNotice(Feed feed) {
        Feed oldFeed = this.bottomNotice;
        this.bottomNotice = feed;
        notifyHeaderChanged(4, oldFeed, feed);
    }

    void setCopyright(String copyright) {
        this.copyright = copyright;
        // Always notifies one item of section 7, whether the text went from null to set or only
        // changed.
        notifySectionItemsChanged(7, 1);
    }

    void setPublisherBlock(PublisherInfo block) {
        PublisherInfo oldBlock = this.publisher;
        this.publisher = block;
        notifyHeaderChanged(3, oldBlock, block);
    }

    void showAd() {
        // adShown only goes from false to true, so repeat calls notify nothing.
        if (!this.adShown) {
            this.adShown = true;
            notifySectionInserted(5);
        }
    }

    void setRelatedArticles(List<ArticleLink> list) {
        // The old count is read before the list is swapped, so both counts reach the notifier.
        // Example: going from null to five articles changes section 6 from 0 to 6 rows.
        int oldSize = getSectionItemCount(6);
        this.relatedArticles = list;
        notifySectionCountChanged(6, oldSize, getSectionItemCount(6));
    }

    void setRelatedLinks(List<Tag> list) {
        int oldSize = getSectionItemCount(2);
        this.relatedLinks = list;
        // Same before-and-after count pattern as setRelatedArticles, applied to section 2.
        notifySectionCountChanged(2, oldSize, getSectionItemCount(2));
    }

    void resumeAd() {
        if (this.rectangleAdView != null) {
            this.rectangleAdView.resume();
        }
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 0:
                NoticeView view = new NoticeView(parent.getContext());
                // Only the top notice view gets setupPreDraw. The bottom notice built for type 5
                // does not.
                view.setupPreDraw();
                return new PrimaryCloseHolder(view);
            case 1:
                return new ArticleImageHolder(new ArticleView(parent.getContext()));
            case 2:
                return new SectionItemViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_articledetails_relatedlinks_heading, parent, false));
            case 3:
                return new RelatedLinkHolder(new RelatedLinkView(parent.getContext()));
            case 4:
                return new PublisherHolder(new PublisherLogoView(parent.getContext()));
            case 5:
                return new SecondaryCloseHolder(new NoticeView(parent.getContext()));
            case 6:
                // Every type-6 holder wraps this same ad view instance, so only one ad view exists
                // however many holders are made.
                if (this.rectangleAdView == null) {
                    this.rectangleAdView = new RectangleAdView(parent.getContext());
                }
                return new RectangleAdHolder(this.rectangleAdView);
            case 7:
                return new SectionItemViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_articledetails_relatedarticles_heading, parent, false));
            case 8:
                return new RelatedArticleHolder(new RelatedArticleItemView(parent.getContext()));
            case 9:
                return new ArticleFooterHolder(new CopyrightView(parent.getContext()));
            default:
                return null;
        }
    }

    @Override
    protected int getSectionItemViewType(int section, int positionInSection) {
        switch (section) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return positionInSection == 0 ? 2 : 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return positionInSection == 0 ? 7 : 8;
            case 7:
                return 9;
            default:
                return -1;
        }
    }

    @Override
    protected int getSectionCount() {
        // The section count is fixed at eight. Sections with no data stay in place with zero rows
        // through getSectionItemCount.
        return 8;
    }
}
