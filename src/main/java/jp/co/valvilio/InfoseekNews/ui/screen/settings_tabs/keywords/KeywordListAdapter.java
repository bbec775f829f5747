/*
 * Adapts the registered keywords to a two-section list. Section 0 holds a single placeholder row,
 * shown only when a loaded list is empty; section 1 holds one row per keyword. setKeywords swaps
 * in a new list and redraws everything. A tap on a row is forwarded to the KeywordActionListener.
 * A tap on a row's state mark is also forwarded, and it removes the keyword from the held list in
 * place and animates the change.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.shared.SectionedAdapter;

class KeywordListAdapter extends SectionedAdapter {
    private List<String> keywords = null;

    private final KeywordActionListener actionListener;

    KeywordListAdapter(KeywordActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected int getSectionCount() {
        return 2;
    }

    @Override
    protected int getSectionItemCount(int section) {
        switch (section) {
            case 0:
                // With a null list (nothing loaded yet) this gives 0 rows, with an empty list 1
                // placeholder row, and with three keywords 0 rows here and 3 in section 1.
                return keywords == null ? 0 : (keywords.size() == 0 ? 1 : 0);
            case 1:
                return keywords != null ? keywords.size() : 0;
            default:
                return 0;
        }
    }

    @Override
    protected int getSectionItemViewType(int section, int offset) {
        // The section index doubles as the view type, so the cases 0 and 1 in onCreateViewHolder
        // must match the section numbers.
        return section;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View zeroView = inflater.inflate(R.layout.screen_tabssettings_nokeywordsregisteredyet, parent, false);
                return new SectionItemViewHolder(zeroView);
            }
            case 1: {
                KeywordItemView keywordView = new KeywordItemView(parent.getContext());
                return new KeywordViewHolder(keywordView);
            }
            default:
                // getSectionItemViewType returns the section number and getSectionCount is 2, so
                // only types 0 and 1 are produced.
                return null;
        }
    }

    @Override
    protected void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, int section, int itemInSection) {
        // The section 0 placeholder has no data to bind.
        if (section == 1) {
            KeywordViewHolder keywordHolder = (KeywordViewHolder) holder;
            keywordHolder.view.setKeyword(keywords.get(itemInSection));
        }
    }

    void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    interface KeywordActionListener {
        void onKeywordSelected(String keyword);
        void onKeywordRemove(String keyword);
    }

    private class KeywordViewHolder extends SectionedAdapter.SectionItemViewHolder<KeywordItemView> implements View.OnClickListener {
        KeywordViewHolder(KeywordItemView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The state mark gets its own listener, so a tap on it removes the keyword instead of
            // selecting it.
            itemView.getRegisteredStateMark().setOnClickListener(new RemoveClickListener());
        }

        @Override

        public void onClick(View v) {
            // Any exception thrown while selecting, such as an out-of-range index, is swallowed,
            // and the tap then has no effect.
            try {
                actionListener.onKeywordSelected(keywords.get(getPositionInSection()));
            } catch (Exception e) {

            }
        }

        private class RemoveClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                try {
                    // The position is read before the list changes. The listener receives the
                    // keyword first, and only then is it removed by index from the held list.
                    int position = getPositionInSection();
                    actionListener.onKeywordRemove(keywords.get(position));
                    // This list is the same object the fragment passed to setKeywords, so the
                    // removal also shrinks the fragment's copy and changes its isAtLimit result.
                    keywords.remove(position);

                    // The holder still reports the adapter position of the removed row, and that
                    // is the row the removal animation targets.
                    outerAdapter().notifyItemRemoved(getAdapterPosition());
                    // The last keyword gone, the placeholder row takes its place.
                    if (keywords.isEmpty()) {
                        outerAdapter().notifyItemInserted(getSectionStartPosition(0));
                    }
                } catch (Exception ignored) {}
            }
        }

        /**
         * Gives the nested listener class access to the enclosing adapter, so the change
         * notifications go to the adapter and not to the holder.
         */
        final KeywordListAdapter outerAdapter() {
            return KeywordListAdapter.this;
        }
    }
}
