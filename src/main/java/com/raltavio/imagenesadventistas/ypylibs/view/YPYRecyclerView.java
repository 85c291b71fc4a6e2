/*
 * RecyclerView that requests the next page when scrolling reaches the last item. startAddingPage
 * blocks further requests until the caller clears it with setStartAddingPage(false) or
 * resetPaging. allowAddPage turns paging off. currentPage is only stored here, and callers are the
 * ones who advance it.
 */
package com.raltavio.imagenesadventistas.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ListFooterHandler;

public class YPYRecyclerView extends RecyclerView {

    public interface OnDBListViewListener extends ListFooterHandler {
        void onLoadNextPage();
    }

    private OnDBListViewListener listener;
    private boolean allowAddPage;
    private boolean startAddingPage;
    private int currentPage;

    public YPYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDBListViewListener(OnDBListViewListener listener) {
        this.listener = listener;
    }

    public void resetPaging(boolean allowAddPage) {
        this.allowAddPage = allowAddPage;
        startAddingPage = false;
        currentPage = 0;
    }

    public void setAllowAddPage(boolean allowAddPage) {
        this.allowAddPage = allowAddPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setStartAddingPage(boolean startAddingPage) {
        this.startAddingPage = startAddingPage;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Requires a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager fails this cast.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (listener == null || manager == null || adapter == null || !allowAddPage || startAddingPage) {
            return;
        }
        // With 20 items, reaching position 19 triggers a request because 19 >= 19. The flag is set
        // first, so more scroll events before the page arrives do nothing.
        if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            startAddingPage = true;
            listener.showFooterLoading();
            listener.onLoadNextPage();
        }
    }
}
