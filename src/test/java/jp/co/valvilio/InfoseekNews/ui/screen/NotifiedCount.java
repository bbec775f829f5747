/*
 * Tracks a list's item count from the adapter's insert, remove and change notifications alone. A
 * test can then compare that count with what the adapter itself reports.
 */
package jp.co.valvilio.InfoseekNews.ui.screen;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

/** The item count a list's adapter has told RecyclerView of, by its notifications since this was made. */
public final class NotifiedCount extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.Adapter<?> adapter;
    private int count;

    /**
     * Starts from the adapter's current count and registers itself, so only notifications sent
     * after construction move the count. The list must already have an adapter, or getItemCount
     * throws a NullPointerException.
     */
    public NotifiedCount(RecyclerView list) {
        adapter = list.getAdapter();
        count = adapter.getItemCount();
        adapter.registerAdapterDataObserver(this);
    }

    @Override
    public void onChanged() {
        count = adapter.getItemCount();
    }

    /**
     * Range changes and moves are not overridden because they leave the item count unchanged. Only
     * inserts, removals and full changes affect it.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        count += itemCount;
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        count -= itemCount;
    }

    /** Fails unless the notifications add up to the adapter's own count. */
    public void check() {
        assertEquals("rows the adapter notified", adapter.getItemCount(), count);
    }
}
