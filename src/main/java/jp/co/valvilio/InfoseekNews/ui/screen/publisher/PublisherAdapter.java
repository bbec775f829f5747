/*
 * Feeds a RecyclerView with one publisher description row, a list of article rows and an optional
 * footer, through the section hooks of SectionedAdapter. Each setter first reads the section's old
 * size, then swaps the data, then hands the old and new sizes (or old and new header) to the base
 * class's notify helpers. Article holders register themselves as click listeners once at creation
 * and pass the tapped article's id to the listener given to the constructor.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.ui.shared.ArticleItemView;
import jp.co.valvilio.InfoseekNews.ui.shared.EmptyStateView;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;

/**
 * Three fixed sections: 0 the publisher description, 1 the article rows, 2 the footer. Each
 * row's view type is its section index, so create and bind switch on the same 0, 1 and 2.
 */
class PublisherAdapter extends SectionedAdapter {

    /**
     * Called with no null check on every article row tap, so a null listener throws on the first
     * click.
     */
    private final OnArticleClickListener articleListener;

    /**
     * Null means no description row: section 0 counts one row only while this is non-null.
     */
    private KanaEntry publisher = null;
    /**
     * Null counts as an empty section; the list is held as given, so changing it from outside
     * without calling setArticles leaves the reported counts stale.
     */
    private List<CategoryQuery> articles = null;
    private boolean footerVisible = false;

    public interface OnArticleClickListener {
        void onArticleClick(String articleId);
    }

    PublisherAdapter(OnArticleClickListener articleListener) {
        this.articleListener = articleListener;
    }

    void setArticles(List<CategoryQuery> articles) {
        // The count is read before the field changes so both sizes can be passed; e.g. going from
        // 10 articles to 15 passes 10 and 15 for section 1, and setting null afterwards passes 15
        // and 0.
        int previousCount = getSectionItemCount(1);
        this.articles = articles;
        notifySectionCountChanged(1, previousCount, getSectionItemCount(1));
    }

    void setPublisher(KanaEntry publisher) {
        KanaEntry oldPublisher = this.publisher;
        this.publisher = publisher;
        // The previous and new entry both go to the base class; section 0 shows one row for a
        // non-null entry and none for null.
        notifyHeaderChanged(0, oldPublisher, publisher);
    }

    void showFooter() {
        int previousCount = getSectionItemCount(2);
        // Showing an already shown footer passes 1 and 1, so the section size is reported
        // unchanged.
        footerVisible = true;
        notifySectionCountChanged(2, previousCount, getSectionItemCount(2));
    }

    void hideFooter() {
        int previousCount = getSectionItemCount(2);
        // Hiding an already hidden footer passes 0 and 0.
        footerVisible = false;
        notifySectionCountChanged(2, previousCount, getSectionItemCount(2));
    }

    @Override
    protected int getSectionCount() {
        return 3;
    }

    // sections: 0 description, 1 article items, 2 footer
    @Override
    protected int getSectionItemCount(int sectionIndex) {
        // Any index outside 0 to 2 falls through to zero rows.
        switch (sectionIndex) {
            case 0: {
                return (publisher != null) ? 1 : 0;
            }
            case 1: {
                return (articles != null) ? articles.size() : 0;
            }
            case 2: {
                return footerVisible ? 1 : 0;
            }
        }
        return 0;
    }

    @Override
    protected int getSectionItemViewType(int sectionIndex, int positionInSection) {
        // Every row in a section shares one view type equal to the section index, which is what
        // onCreateViewHolder switches on.
        return sectionIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                return new DescriptionHolder(new PublisherDescriptionView(parent.getContext()));
            }
            case 1: {
                return new ArticleItemHolder(new ArticleItemView(parent.getContext()));
            }
            case 2: {
                return new SectionItemViewHolder<>(new EmptyStateView(parent.getContext()));
            }
        }
        // Only reached for a view type other than 0, 1 or 2, which getSectionItemViewType here
        // never returns.
        return null;
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder viewHolder, int viewType,
    int sectionIndex, int positionInSection) {
        // Section 2 has no case: the footer view receives no data and stays as created.
        switch (sectionIndex) {
            case 0: {
                ((DescriptionHolder) viewHolder).view.bind(publisher);
                break;
            }
            // positionInSection indexes straight into articles, so it must lie within the list set
            // by the last setArticles call.
            case 1: {
                ((ArticleItemHolder) viewHolder).view.bind(articles.get(positionInSection));
                break;
            }
        }
    }

    private class DescriptionHolder extends SectionItemViewHolder<PublisherDescriptionView> {

        DescriptionHolder(PublisherDescriptionView publisherDescriptionView) {
            super(publisherDescriptionView);
        }
    }

    private class ArticleItemHolder extends SectionItemViewHolder<ArticleItemView>
    implements View.OnClickListener {
        ArticleItemHolder(ArticleItemView itemView) {
            super(itemView);
            // Registered once per holder, so rebinding the holder to another article needs no new
            // listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads articles at click time, so the row's position must still be valid in the
            // current list.
            articleListener.onArticleClick(articles.get(getPositionInSection()).id);
        }
    }
}
