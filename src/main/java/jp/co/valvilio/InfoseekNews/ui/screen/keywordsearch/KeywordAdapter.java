/*
 * Feeds a RecyclerView from two sections: section 0 holds one row per CategoryQuery, and section 1
 * holds an optional loading footer with at most one row. setItems, showLoadingFooter and
 * hideLoadingFooter each read the section's old count, change the backing state, and then report
 * old and new counts to SectionedAdapter. A tap on an article row turns the row's position in its
 * section into an id and passes it to the ArticleSelectListener.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.ui.shared.ArticleItemView;
import jp.co.valvilio.InfoseekNews.ui.shared.EmptyStateView;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;

class KeywordAdapter extends SectionedAdapter {

	/**
	 * The adapter holds the caller's list object and does not copy it; the counts it reports come
	 * from this reference.
	 */
	private List<CategoryQuery> items = new ArrayList<>();
	private boolean loadingFooterVisible = false;
	private final ArticleSelectListener listener;

	public interface ArticleSelectListener {
		void onArticleClick(String articleId);
	}

	private class ArticleViewHolder
			extends SectionItemViewHolder<ArticleItemView>
			implements View.OnClickListener {
		ArticleViewHolder(ArticleItemView view) {
			super(view);
			view.setOnClickListener(this);
		}
		@Override public void onClick(View v) {
			// getPositionInSection indexes straight into items, because section 0 rows map one to
			// one onto the list.
			listener.onArticleClick(items.get(getPositionInSection()).id);
		}
	}

	KeywordAdapter(ArticleSelectListener listener) {
		this.listener = listener;
	}

	void setItems(List<CategoryQuery> newItems) {
		// The old count must be read before the list is replaced, or both counts passed to
		// notifySectionCountChanged would be the new size.
		int prevCount = getSectionItemCount(0);
		items = newItems;
		notifySectionCountChanged(0, prevCount, getSectionItemCount(0));
	}

	void showLoadingFooter() {
		int prevCount = getSectionItemCount(1);
		loadingFooterVisible = true;
		notifySectionCountChanged(1, prevCount, getSectionItemCount(1));
	}

	void hideLoadingFooter() {
		int prevCount = getSectionItemCount(1);
		loadingFooterVisible = false;
		notifySectionCountChanged(1, prevCount, getSectionItemCount(1));
	}

	@Override protected int getSectionCount() { return 2; }

	@Override
	protected int getSectionItemCount(int sectionIndex) {
		switch (sectionIndex) {
			case 0: return items.size();
			case 1: return loadingFooterVisible ? 1 : 0;
			default: return 0;
		}
	}

	@Override
	protected int getSectionItemViewType(int sectionIndex, int positionInSection) {
		// The view type equals the section index, so onCreateViewHolder builds article rows for 0
		// and the footer for 1.
		return sectionIndex;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 0: return new ArticleViewHolder(
					new ArticleItemView(parent.getContext()));
			case 1: return new SectionedAdapter.SectionItemViewHolder<>(
					new EmptyStateView(parent.getContext()));
			default: return null;
		}
	}

	@Override
	protected void onBindSectionViewHolder(RecyclerView.ViewHolder viewHolder, int viewType,
			int sectionIndex, int position) {
		// The footer row has no data, so only section 0 rows are bound.
		if (sectionIndex == 0) {
			ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
			holder.view.bind(items.get(position));
		}
	}
}
