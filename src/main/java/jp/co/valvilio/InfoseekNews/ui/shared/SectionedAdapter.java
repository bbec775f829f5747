/*
 * Base RecyclerView adapter that lays several sections end to end in one flat list. Subclasses
 * report the section count, each section's size, the view types and the binding per section. This
 * class turns flat adapter positions into (section, offset) pairs by summing section sizes from
 * the start. It also turns section-level changes back into flat notify ranges. Every lookup walks
 * the sections linearly and reads the sizes at call time, so the subclass's sizes must already
 * reflect a change when the matching notify method is called.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sums the sizes of all sections before sectionIndex; sizes [1,3,2] give a start of 4 for
     * section 2.
     */
    protected int getSectionStartPosition(int sectionIndex) {
        int startPosition = 0;

        for (int i = 0; i < sectionIndex; i++) {
            startPosition += getSectionItemCount(i);
        }

        return startPosition;
    }

    protected int getOffsetInSection(int position) {
        int sectionIndex = getSectionForPosition(position);
        int sectionStart = 0;

        for (int i = 0; i < sectionIndex; i++) {
            sectionStart += getSectionItemCount(i);
        }

        // With sizes [1,3,2], position 2 falls in section 1, whose start is 1, so the offset is 1.
        return position - sectionStart;
    }

    protected int getSectionForPosition(int position) {
        int sectionIndex = 0;
        int sectionCount = getSectionCount();
        int sectionEnd = 0;

        // Returns the first section whose running end exceeds position; with sizes [1,3,2] and
        // position 2, the ends are 1 then 4, giving section 1. Empty sections are skipped, and a
        // position past the end yields getSectionCount().
        while (sectionIndex < sectionCount) {
            sectionEnd += getSectionItemCount(sectionIndex);
            if (position < sectionEnd) {
                break;
            }
            sectionIndex++;
        }

        return sectionIndex;
    }

    protected abstract int getSectionItemViewType(int sectionIndex, int sectionOffset);

    protected abstract int getSectionItemCount(int sectionIndex);

    protected abstract int getSectionCount();

    protected abstract void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int viewType, int sectionIndex, int itemIndex);

    protected void notifySectionItemsChanged(int sectionIndex, int count) {
        int startPosition = getSectionStartPosition(sectionIndex);
        notifyItemRangeChanged(startPosition, count);
    }

    protected void notifySectionInserted(int sectionIndex) {
        int startPosition = getSectionStartPosition(sectionIndex);
        // The size is read at call time, so call this once the section reports its new
        // items.
        int itemCount = getSectionItemCount(sectionIndex);
        notifyItemRangeInserted(startPosition, itemCount);
    }

    protected void notifySectionItemsRemoved(int sectionIndex, int count) {
        int startPosition = getSectionStartPosition(sectionIndex);
        notifyItemRangeRemoved(startPosition, count);
    }

    protected void notifySectionCountChanged(int sectionIndex, int oldCount, int newCount) {
        int sectionStart = getSectionStartPosition(sectionIndex);

        // The shared part is reported as changed, the difference as added or taken away
        if (oldCount == newCount) {
            notifyItemRangeChanged(sectionStart, oldCount);
        } else if (oldCount < newCount) {
            notifyItemRangeChanged(sectionStart, oldCount);
            notifyItemRangeInserted(sectionStart + oldCount, newCount - oldCount);
        } else if (oldCount > newCount) {
            notifyItemRangeChanged(sectionStart, newCount);
            notifyItemRangeRemoved(sectionStart + newCount, oldCount - newCount);
        }
    }

    protected <ItemType> void notifyHeaderChanged(int sectionIndex, ItemType oldHeader, ItemType newHeader) {
        // The header is taken as the item at the section start. Appearing reports the section's
        // whole current size as inserted, disappearing removes one item there, and otherwise that
        // one item is reported as changed.
        if (oldHeader == null && newHeader == null) return;

        if (oldHeader == null) {
            notifySectionInserted(sectionIndex);
        } else if (newHeader == null) {
            notifySectionItemsRemoved(sectionIndex, 1);
        } else {
            notifySectionItemsChanged(sectionIndex, 1);
        }
    }

    @Override
    public int getItemCount() {
        int totalItemCount = 0;
        int sectionCount = getSectionCount();

        for (int i = 0; i < sectionCount; i++) {
            totalItemCount += getSectionItemCount(i);
        }

        return totalItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int sectionIndex = getSectionForPosition(position);
        int sectionOffset = getOffsetInSection(position);
        return getSectionItemViewType(sectionIndex, sectionOffset);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sectionIndex = getSectionForPosition(position);
        int itemIndex = getOffsetInSection(position);
        // The view type passed on is recomputed from the flat position, giving the same value
        // RecyclerView used to create the holder.
        onBindSectionViewHolder(holder, getItemViewType(position), sectionIndex, itemIndex);
    }

    public class SectionItemViewHolder<ViewType extends View> extends RecyclerView.ViewHolder {

        public final ViewType view;

        public SectionItemViewHolder(ViewType view) {
            super(view);
            this.view = view;
        }

        /**
         * Maps the holder's current adapter position, which follows earlier inserts and removals,
         * to its offset within its section.
         */
        protected int getPositionInSection() {
            return getOffsetInSection(getAdapterPosition());
        }
    }
}
