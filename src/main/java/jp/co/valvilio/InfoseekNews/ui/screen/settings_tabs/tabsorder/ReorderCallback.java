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
    public boolean r() {
        return true;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int up = 3;
        int down = 0;
        return ItemTouchHelper.Callback.t(up, down);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The listener gets the from and to positions and must reorder its data so the list
        // matches.
        moveListener.onItemMoved(from.s(), to.s());
        return true;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int i) {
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
    public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.A(viewHolder, actionState);
        // Any non-idle action state calls onStartDrag after the base handling; onClearDrag in c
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
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);
        if (viewHolder instanceof DraggableViewHolder) {
            ((DraggableViewHolder) viewHolder).onClearDrag();
        }
    }
}
