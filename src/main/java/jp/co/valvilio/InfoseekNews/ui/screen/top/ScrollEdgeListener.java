package jp.co.valvilio.InfoseekNews.ui.screen.top;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView must already have a LinearLayoutManager when this is built, since it is cast
 * and kept.
 */
public class ScrollEdgeListener extends RecyclerView.OnScrollListener {

    private boolean topReached = false;
    private boolean bottomReached = false;

    private final TopScrollCallbacks callbacks;
    private final LinearLayoutManager layoutManager;

    public ScrollEdgeListener(RecyclerView recyclerView, TopScrollCallbacks callbacks) {
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.callbacks = callbacks;
    }

    private boolean isAtTop() {
        return layoutManager.findFirstVisibleItemPosition() == 0;
    }

    private boolean isAtBottom() {
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Edge checks run first, and a scroll that hits an edge reports only the edge. topReached
        // stays set until a downward scroll, and bottomReached until an upward one. A scroll away
        // from an edge whose row is still partly visible does not report that edge again.
        if (!topReached && isAtTop() && dy <= 0) {
            topReached = true;
            callbacks.onTopReached();
        } else if (!bottomReached && isAtBottom() && dy >= 0) {
            bottomReached = true;
            callbacks.onBottomReached();
        } else if (dy < 0) {
            bottomReached = false;
            callbacks.onScrollUp();
        } else if (dy > 0) {
            topReached = false;
            callbacks.onScrollDown();
        }
    }
}
