/*
 * Shows tab queries that the user can reorder by dragging and switch on or off by tapping. The
 * adapter keeps the list it was given and edits it in place. ReorderCallback reports each drag
 * step through onItemMoved, and a tap flips the query's enabled flag. Callers read the edited list
 * back with getTabs. setItemTouchHelper must be called before any drag handle is touched, because
 * the touch listener starts drags through that helper.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopItemUtils;

/**
 * Handles a draggable, selectable set of tabs.
 */
class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabViewHolder>
        implements ReorderCallback.ItemMoveListener {
    /**
     * This is the list passed to setTabs, not a copy, so moves and toggles change the caller's
     * list directly.
     */
    private List<Query> tabs = null;

    private ItemTouchHelper itemTouchHelper;

    List<Query> getTabs() {
        return tabs;
    }

    void setTabs(List<Query> tabs) {
        this.tabs = tabs;

        notifyDataSetChanged();
    }

    void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then inserting moves a single element. For example, [A,B,C] moved from 0 to
        // 2 becomes [B,C,A], which matches the single-item move that notifyItemMoved reports.
        Query tab = tabs.remove(fromPosition);
        tabs.add(toPosition, tab);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        holder.tabView.bind(tabs.get(position));
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabItemView itemView = new TabItemView(parent.getContext());
        return new TabViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Before setTabs is called the list is null, and the list shows no rows.
        return tabs != null ? tabs.size() : 0;
    }

    /**
     * Holds the view for tabs.
     */
    class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ReorderCallback.DraggableViewHolder {
        final TabItemView tabView;

        /**
         * @param itemView A TabItemView.
         */
        TabViewHolder(TabItemView itemView) {
            super(itemView);
            tabView = itemView;
            // A tap anywhere on the row toggles the tab, while touching the drag handle starts a
            // drag.
            tabView.setOnClickListener(this);
            tabView.getDragHandle().setOnTouchListener(new DragTouchListener());
        }

        @Override
        public void onStartDrag() {
            tabView.showDragging();
        }

        @Override
        public void onClearDrag() {
            tabView.showNormal();
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // While the list is laid out again after setTabs the position is unknown.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Query topQuery = tabs.get(adapterPosition);

            if (!TopItemUtils.isSelectable(topQuery)) {
                return; // Not selectable.
            }

            // This flips the flag on the shared Query object, so getTabs returns the new state.
            // The rebind that follows lets TabItemView.bind choose the enabled or disabled look.
            topQuery.enabled = !topQuery.enabled;
            TabsAdapter.this.notifyItemChanged(adapterPosition);
        }

        private class DragTouchListener implements View.OnTouchListener
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            /*
             * Start dragging the tab as soon as its drag handle is touched.
             */
                if (event.getAction() ==
                        MotionEvent.ACTION_DOWN) {
                    // Starts the drag as soon as the handle is touched down, without waiting for
                    // the long press that ReorderCallback also enables.
                    itemTouchHelper.startDrag(TabViewHolder.this);
                }
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        }
    }
}
