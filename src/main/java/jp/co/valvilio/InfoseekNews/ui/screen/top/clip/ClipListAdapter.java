package jp.co.valvilio.InfoseekNews.ui.screen.top.clip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.entity.SectionQuery;
import jp.co.valvilio.InfoseekNews.entity.Validated;
import jp.co.valvilio.InfoseekNews.ui.shared.ArticlePreviewView;
import jp.co.valvilio.InfoseekNews.ui.shared.NoticeView;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeResettable;

/**
 * Cliplist adapter.
 */
class ClipListAdapter extends SectionedAdapter {

    private final ClipListListener listener;
    private List<Validated> articles = null;
    private Feed notice = null;
    private List<String> readIds = new ArrayList<>();
    private SwipeResettable revealedRow = null;

    ClipListAdapter(ClipListListener listener) {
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
                // The notice row exists only while a notice is set.
                return this.notice == null ? 0 : 1;
            case 1:
                // A null list means nothing is loaded yet, so neither the placeholder nor any item
                // is shown.
                if (articles == null) {
                    return 0;
                }
                // The placeholder row appears only for a loaded, empty list.
                return articles.size() == 0 ? 1 : 0;
            case 2:
                return articles != null ? articles.size() : 0;
            default:
                return 0;
        }
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int type, int section, int relativePosition) {
        switch (section) {
            case 2:
                ArticlePreviewView item;
                ClipItemHolder clipItemHolder = (ClipItemHolder) holder;
                Validated article = articles.get(relativePosition);
                // Read state is looked up by name. SectionQuery rows use the summary binding, and
                // CategoryQuery rows the full one.
                if (article instanceof SectionQuery) {
                    SectionQuery sectionQuery = (SectionQuery) article;
                    boolean isRead = readIds.contains(sectionQuery.id);
                    item = clipItemHolder.view;
                    item.bindSummary(sectionQuery, isRead, true);
                } else if (article instanceof CategoryQuery) {
                    CategoryQuery categoryQuery = (CategoryQuery) article;
                    boolean isRead = readIds.contains(categoryQuery.id);
                    item = clipItemHolder.view;
                    item.bind(categoryQuery, isRead, true);
                }
                break;
            case 0:
                NoticeHolder noticeHolder = (NoticeHolder) holder;
                noticeHolder.view.setNotice(this.notice);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int section) {
        switch (section) {
            case 0: {
                NoticeView view = new NoticeView(parent.getContext());
                view.setupPreDraw();
                return new NoticeHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_top_noclipsyet, parent, false);
                return new SectionItemViewHolder<>(view);
            }
            case 2: {
                ArticlePreviewView view = new ArticlePreviewView(parent.getContext());
                return new ClipItemHolder(view);
            }
            default:
                return null;
        }
    }

    @Override
    protected int getSectionItemViewType(int section, int relativePosition) {
        // The view type equals the section number, so the cases in onCreateViewHolder are
        // sections.
        return section;
    }

    void closeRevealedRow() {
        if (revealedRow != null) {
            revealedRow.resetSwipe(true);
        }
    }

    void setReadIds(List<String> readIds) {
        this.readIds = readIds;
        // Only the article section is rebound.
        this.notifySectionItemsChanged(2, getSectionItemCount(2));
    }

    void setArticles(List<Validated> articles) {
        this.articles = articles;
        // A full refresh, because both the placeholder and the item counts may change.
        notifyDataSetChanged();
    }

    void setNotice(Feed notice) {
        Feed oldNotice = this.notice;
        this.notice = notice;
        notifyHeaderChanged(0, oldNotice, notice);
    }

    private class NoticeHolder extends SectionItemViewHolder<NoticeView> implements View.OnClickListener {
        NoticeHolder(NoticeView itemView) {
            super(itemView);
            itemView.getCloseButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onNoticeClosed();
        }
    }

    private class ClipItemHolder extends SectionItemViewHolder<ArticlePreviewView> implements ArticlePreviewView.Listener {
        ClipItemHolder(final ArticlePreviewView itemView) {
            super(itemView);
            itemView.setListener(this);
        }

        @Override
        public void onActionsRevealed() {
            // The previously swiped row is closed first, so at most one row shows its actions. A
            // row closed without being forgotten is not closed again.
            if (revealedRow != view) {
                closeRevealedRow();
            }
            revealedRow = view;
        }

        @Override
        public void onArticleClick() {
            // A tap on a SectionQuery reports onTopicClicked, and a tap on a CategoryQuery reports
            // onArticleClicked.
            Validated article = articles.get(getPositionInSection());
            if (article instanceof SectionQuery) {
                SectionQuery sectionQuery = (SectionQuery) article;
                listener.onTopicClicked(sectionQuery.id);
            } else if (article instanceof CategoryQuery) {
                CategoryQuery categoryQuery = (CategoryQuery) article;
                listener.onArticleClicked(categoryQuery.id);
            }
        }

        @Override
        public void onClip() {

        }

        @Override
        public void onUnclip() {
            int index;
            Validated article = articles.get(getPositionInSection());
            // If no equal article is found, the method ends without reporting or removing
            // anything.
            index = articles.indexOf(article);
            if (index == -1)
                return;
            if (article instanceof SectionQuery) {
                // Record the unclip
                SectionQuery sectionQuery = (SectionQuery) article;
                listener.onTopicUnclipped(sectionQuery.id);
            } else if (article instanceof CategoryQuery) {
                // Record the unclip
                CategoryQuery categoryQuery = (CategoryQuery)article;
                listener.onArticleUnclipped(categoryQuery.id);
            }
            // Remove it from the list and refresh the removed row
            articles.remove(index);
            // The removal changed the list given to setArticles, not a copy. The notification uses
            // the adapter position, which counts the notice row ahead of this section. The last
            // clip gone, the placeholder row appears.
            notifyItemRemoved(getAdapterPosition());
            if (articles.isEmpty()) {
                notifyItemInserted(getSectionStartPosition(1));
            }
        }
    }
    public interface ClipListListener {
        /**
         * Triggered when the close button of the notice is tapped.
         */
        void onNoticeClosed();

        /**
         * Triggered when a SectionQuery item is unclipped.
         *
         * @param topicId Name of the item
         */
        void onTopicUnclipped(String topicId);

        /**
         * Triggered when a SectionQuery item is tapped.
         *
         * @param topicId Name of the item
         */
        void onTopicClicked(String topicId);

        /**
         * Triggered when a CategoryQuery item is tapped.
         *
         * @param articleId Name of the item
         */
        void onArticleClicked(String articleId);

        /**
         * Triggered when a CategoryQuery item is unclipped.
         *
         * @param articleId Name of the item
         */
        void onArticleUnclipped(String articleId);
    }
}
