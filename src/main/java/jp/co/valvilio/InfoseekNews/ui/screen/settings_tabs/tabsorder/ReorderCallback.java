package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Handles item moves.
 */
class ReorderCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener moveListener;

    ReorderCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The listener gets the from and to positions and must reorder its data so the list
        // matches.
        moveListener.onItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Do nothing on swipe
    }

    /**
     * Implemented by the adapter, which owns the list order.
     */
    interface ItemMoveListener {
        void onItemMoved(int from, int to);
    }

    /**
     * Implemented by view holders that restyle themselves while held; the callback checks the type
     * before calling.
     */
    interface DraggableViewHolder {
        /**
         * Indicates that the item is moving for the first time.
         */
        void onStartDrag();

        /**
         * Indicates that the item is no longer moving, but has been dropped.
         */
        void onClearDrag();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Any non-idle action state calls onStartDrag after the base handling; onClearDrag in clearView
        // undoes it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DraggableViewHolder) {
                ((DraggableViewHolder) viewHolder).onStartDrag();
            }
        }
    }

    /**
     * Notifies a draggable view holder that the interaction with it has ended,
     * letting it stop stylizing itself.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DraggableViewHolder) {
            ((DraggableViewHolder) viewHolder).onClearDrag();
        }
    }
}
