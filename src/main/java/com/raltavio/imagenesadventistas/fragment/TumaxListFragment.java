/*
 * Shows a paged list of models in a RecyclerView, optionally read from or written to a cache that
 * activity.dataManager keeps per list type, and inserts ad items for layout types 2 and 4. Its
 * settings come from a Bundle in extractData and are written back in onSaveInstanceState.
 * onViewCreated must run first because it assigns activity and sets up the layout. It then calls
 * startLoadData, which runs loadData on a background executor and hands the result to onLoadResult
 * and showList on the UI thread. Later pages go through onLoadNextPage, loadPageAsync and
 * onPageLoaded, which share items, loadedCount and the destroyed flag with the first load.
 */
package com.raltavio.imagenesadventistas.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.TumaxMainActivity;
import com.raltavio.imagenesadventistas.model.UIConfigModel;
import com.raltavio.imagenesadventistas.ypylibs.fragment.YPYFragment;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;
import com.raltavio.imagenesadventistas.ypylibs.view.YPYRecyclerView;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.BaseListAdapter;
import unnamed.FragmentRecyclerviewBinding;
import unnamed.ListFooterHandler;
import unnamed.LogUtils;
import unnamed.NetworkUtils;

public abstract class TumaxListFragment<T extends AbstractModel> extends YPYFragment<FragmentRecyclerviewBinding>
        implements ListFooterHandler, YPYRecyclerView.OnDBListViewListener {

    /**
     * List key for the cache in dataManager; the default -1 and any other value up to zero turn
     * off cache reads and writes in loadData.
     */
    int type = -1;
    protected TumaxMainActivity activity;
    private boolean allowMore;
    private boolean readCache;
    private boolean isTab;
    private boolean allowRefresh = true;
    private boolean allowShowNoData;

    int layoutType;
    /**
     * Page size, passed as the limit to every requestPage call.
     */
    int numberItemPage = 10;
    /**
     * Upper bound on the pages the recycler may advance to, checked in canLoadMore and
     * onPageLoaded.
     */
    private int maxPage = 20;
    /**
     * The list the adapter shows, including any inserted ad items.
     */
    private ArrayList<T> items;
    BaseListAdapter<T> adapter;
    UIConfigModel uiConfig;
    /**
     * Count of real items fetched so far, with no ads, used as the offset for the next page
     * request.
     */
    private int loadedCount = 0;
    /**
     * Set in onDestroyView so that results posted back from background work are dropped.
     */
    private boolean destroyed;
    private boolean offlineData;
    private boolean cacheWhenNoData;


    public abstract int getLayoutType();

    public abstract ResultModel<T> requestPage(int offset, int limit);

    public abstract BaseListAdapter<T> createAdapter(ArrayList<T> data);

    public void onLoadComplete() {
    }

    /**
     * Subclasses return an ad model here; null means no ad is inserted at that slot.
     */
    T createAdItem() {
        return null;
    }

    ArrayList<T> applyAds(ArrayList<T> data, boolean append) {
        if (usesGridLayout()) {
            return insertAds(data, append);
        }
        return data;
    }

    /**
     * True for types 2 and 4, which setupLayout configures with setUpListRecyclerView rather than
     * the two-column grid.
     */
    boolean usesGridLayout() {
        return layoutType == 2 || layoutType == 4;
    }

    // Inserts an ad item before every sixth entry of the whole list.
    private ArrayList<T> insertAds(ArrayList<T> data, boolean append) {
        try {
            if (data == null || data.size() <= 0 || activity == null || TextUtils.isEmpty(activity.getString(R.string.native_id))) {
                return data;
            }

            // When appending, positions continue from the current items size, which also counts ad
            // items added earlier. For example, 10 items shown plus a 10-item page gives absolute
            // indices 10 to 19, so an ad goes before index 12 and before index 18.
            int offset = 0;
            if (append && items != null) {
                offset = items.size();
            }
            int count = data.size();
            ArrayList<T> result = new ArrayList<>();

            // Ads are only inserted while the device is online; when offline the page is returned
            // as a new list with no ads.
            boolean showAds = NetworkUtils.isOnline(activity);
            for (int i = 0; i < count; i++) {
                int absIndex = offset + i;
                if (showAds && absIndex > 0 && absIndex % 6 == 0) {
                    T ad = createAdItem();
                    if (ad != null) {
                        result.add(ad);
                    }
                }
                result.add(data.get(i));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * Every model in items gets onDestroyAds, not only the ad entries, so each model type must
     * handle the call.
     */
    private void destroyAds() {
        if (items != null && items.size() > 0) {
            for (T item : items) {
                item.onDestroyAds();
            }
        }
    }

    /**
     * Needs activity to be set, because setupLayout calls methods on it.
     */
    public void initLayoutType() {
        layoutType = getLayoutType();
        setupLayout(layoutType);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keys here must match those read in extractData, or the settings reset to their defaults
        // after recreation.
        bundle.putInt("type", type);
        bundle.putBoolean("allow_more", allowMore);
        bundle.putBoolean("read_cache", readCache);
        bundle.putBoolean("is_tab", isTab);
        bundle.putBoolean("allow_refresh", allowRefresh);
        bundle.putBoolean("allow_show_no_data", allowShowNoData);
        bundle.putInt("number_item_page", numberItemPage);
        bundle.putInt("max_page", maxPage);
        bundle.putBoolean("offline_data", offlineData);
        bundle.putBoolean("cache_when_no_data", cacheWhenNoData);
    }

    @Override
    protected FragmentRecyclerviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }

    @Override
    public void notifyData() {
        super.notifyData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // When allowShowNoData is set, the subclass's adapter is left to show the empty state,
            // so the no-result text is not touched.
            if (!allowShowNoData) {
                updateEmptyView();
            }
        }
    }

    @Override
    public void notifyItemData(int position) {
        super.notifyItemData(position);
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void extractData(Bundle bundle) {
        super.extractData(bundle);
        type = bundle.getInt("type", -1);
        allowMore = bundle.getBoolean("allow_more", false);
        readCache = bundle.getBoolean("read_cache", false);
        isTab = bundle.getBoolean("is_tab", false);
        allowRefresh = bundle.getBoolean("allow_refresh", true);
        allowShowNoData = bundle.getBoolean("allow_show_no_data", false);
        numberItemPage = bundle.getInt("number_item_page", 10);
        maxPage = bundle.getInt("max_page", 20);
        offlineData = bundle.getBoolean("offline_data", false);
        cacheWhenNoData = bundle.getBoolean("cache_when_no_data", false);
    }

    @Override
    public void startLoadData() {
        super.startLoadData();
        // The loaded flag is set before the load starts, so a second call, for example when a tab
        // becomes current again, does not start a parallel load.
        if (activity == null || isDataLoaded()) {
            return;
        }
        setDataLoaded(true);
        startLoad(false, true);
    }

    private boolean canLoadMore(int resultCount) {
        // Example with numberItemPage 10 and maxPage 20: 25 items give floor(2.5) = 2 pages, which
        // is under 20, and 25 >= 10, so paging is allowed. 7 items fail the second test. The count
        // passed from showList includes ad items.
        int allowedPages = (int) Math.floor((float) resultCount / (float) numberItemPage);
        return allowedPages < maxPage && resultCount >= numberItemPage;
    }

    private void startLoad(boolean reload, boolean showLoading) {
        if (reload) {
            // Paging state and the offset are reset on the UI thread before the background load
            // starts, so a refresh fetches from offset 0.
            viewBinding.recyclerView.resetPaging(false);
            loadedCount = 0;
        }
        // A pull-to-refresh passes false, so the current list stays visible under the swipe
        // spinner.
        if (showLoading) {
            viewBinding.recyclerView.setVisibility(View.GONE);
            setLoadingVisible(true);
        }
        AppExecutors.getInstance().backgroundExecutor().execute(() -> loadData(reload));
    }

    private void loadData(boolean refresh) {
        ArrayList<T> cached = null;
        // The cache is read when the list is offline-only, or on a first load with caching on and
        // no network. A cache hit on that path skips the network request.
        if (offlineData || (!refresh && readCache && type > 0 && !NetworkUtils.isOnline(activity))) {
            cached = getCachedList();
        }

        boolean loaded = false;
        ResultModel<T> result = null;
        // A refresh always asks the server unless the list is offline-only, even when a cache list
        // was found.
        if (!offlineData && (cached == null || refresh)) {
            result = requestPage(0, numberItemPage);
            loaded = true;

            if (result != null && result.isResultOk()) {
                // Fresh results are stored in dataManager and read back, so the fragment shows the
                // instance that dataManager holds.
                if (readCache && type > 0) {
                    activity.dataManager.setListData(type, result.getListModels());
                    cached = activity.dataManager.getListData(type);
                }
                // If dataManager returned nothing, the raw server list is shown instead.
                if (cached == null || cached.size() == 0) {
                    cached = result.getListModels();
                }
            } else if (cacheWhenNoData) {
                cached = getCachedList();
            }
        }

        // Counted before ads are added, so the next page offset matches the server's item count.
        loadedCount = cached != null ? cached.size() : 0;
        boolean finalLoaded = loaded;
        ResultModel<T> finalResult = result;
        cached = applyAds(cached, false);
        ArrayList<T> finalItems = cached;
        activity.runOnUiThread(() -> onLoadResult(finalLoaded, finalResult, finalItems, refresh));
    }

    private ArrayList<T> getCachedList() {
        return getCachedListByType(type);
    }

    private ArrayList<T> getCachedListByType(int listType) {
        // When the list is not already in memory, readCache is called and then the list is looked
        // up again. It can still be null if nothing was cached.
        ArrayList<T> cachedList = activity.dataManager.getListData(listType);
        if (cachedList == null) {
            activity.dataManager.readCache(listType);
            cachedList = activity.dataManager.getListData(listType);
        }
        return cachedList;
    }

    private void loadPageAsync() {
        int offset = loadedCount;
        ResultModel<T> result = requestPage(offset, numberItemPage);
        // A failed or null result is treated as an empty page, which turns off further paging
        // below.
        ArrayList<T> pageData = result != null && result.isResultOk() ? result.getListModels() : null;
        int loadedItems = pageData != null ? pageData.size() : 0;
        // Only a full page suggests that more items exist. For example, 7 items with a page size
        // of 10 stop the paging.
        boolean loadOkNumberItem = loadedItems >= numberItemPage;
        pageData = applyAds(pageData, true);
        ArrayList<T> finalPageData = pageData;
        activity.runOnUiThread(() -> onPageLoaded(loadOkNumberItem, loadedItems, finalPageData));
    }

    private void onPageLoaded(boolean loadOkNumberItem, int loadedItems, ArrayList<T> pageData) {
        try {
            if (destroyed) {
                return;
            }

            hideFooterLoading();
            // The page counter only moves forward while it is under maxPage. At maxPage the
            // recycler stops asking for pages even after full pages.
            boolean allowLoadPage = loadOkNumberItem && viewBinding.recyclerView.getCurrentPage() < maxPage;
            LogUtils.logD("DCM", "=========>isLoadOkNumberItem=" + loadOkNumberItem + "==>isAllowLoadPage=" + allowLoadPage);

            viewBinding.recyclerView.setAllowAddPage(allowLoadPage);
            if (allowLoadPage) {
                int nextPage = viewBinding.recyclerView.getCurrentPage() + 1;
                viewBinding.recyclerView.setCurrentPage(nextPage);
            }

            if (loadedItems > 0) {
                // The offset grows by the real item count, while items and the inserted range use
                // pageData.size(), which includes ads.
                loadedCount += loadedItems;
                items.addAll(pageData);
                if (adapter != null) {
                    adapter.notifyItemRangeInserted(items.size() - pageData.size(), pageData.size());
                }
                // The cache for this type is written after each appended page.
                activity.dataManager.saveCache(type);
            }

            // Clears the recycler's in-progress flag in every outcome except an exception, so a
            // later scroll can request the next page.
            viewBinding.recyclerView.setStartAddingPage(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadResult(boolean loaded, ResultModel<T> result, ArrayList<T> finalItems, boolean reload) {
        try {
            if (destroyed) {
                return;
            }

            setLoadingVisible(false);
            viewBinding.swipeRefreshLayout.setRefreshing(false);

            // When no request was made (cache-only path) or the request succeeded, the list is
            // shown. onLoadComplete fires only for a reload.
            if (!loaded || (result != null && result.isResultOk())) {
                if (reload) {
                    onLoadComplete();
                }
                showList(finalItems);
                return;
            }

            // The cache fallback list from loadData is shown even though the request failed. It
            // may be null, which leaves the empty view.
            if (cacheWhenNoData) {
                showList(finalItems);
                return;
            }

            // A server message takes priority. Otherwise the generic text depends on whether the
            // device is offline or the server failed.
            String msg = result != null ? result.getMessage() : null;
            if (!TextUtils.isEmpty(msg)) {
                showMessage(msg);
                return;
            }

            showErrorMessageRes(!NetworkUtils.isOnline(activity) ? R.string.info_lose_internet : R.string.info_server_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyItemChangedAt(int position) {
        notifyItemData(position);
    }

    /**
     * Any exception reading the scroll state counts as not scrolling.
     */
    private boolean isRecyclerScrolling() {
        try {
            return viewBinding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showErrorMessageRes(int resId) {
        if (activity != null) {
            showMessage(activity.getString(resId));
        }
    }

    private void showList(ArrayList<T> result) {
        if (destroyed) {
            return;
        }

        // The adapter is detached before the old list is cleared, so the recycler never binds from
        // a list that is being emptied.
        viewBinding.recyclerView.setAdapter(null);
        // For offline-only lists the previous list is neither cleared nor has its ads destroyed;
        // it is simply replaced.
        if (!offlineData) {
            destroyAds();
            if (items != null) {
                items.clear();
                items = null;
            }
        }
        items = result;

        int resultCount = items != null ? items.size() : 0;
        // An empty but non-null list still gets an adapter when allowShowNoData is set. A null
        // list never does.
        if (resultCount > 0 || (allowShowNoData && items != null)) {
            viewBinding.recyclerView.setVisibility(View.VISIBLE);
            adapter = createAdapter(result);
            if (adapter != null) {
                viewBinding.recyclerView.setAdapter(adapter);
            }
            // Paging is enabled from the first page's size, so a short first page turns off
            // further loads.
            if (allowMore) {
                boolean allowLoadPage = canLoadMore(resultCount);
                viewBinding.recyclerView.setAllowAddPage(allowLoadPage);
                if (allowLoadPage) {
                    int nextPage = viewBinding.recyclerView.getCurrentPage() + 1;
                    viewBinding.recyclerView.setCurrentPage(nextPage);
                }
            }
        }
        if (!allowShowNoData) {
            updateEmptyView();
        }
    }

    void onRefreshRequested() {
        if (activity == null) {
            return;
        }
        // Refresh is refused while the full-screen progress or the load-more footer is showing,
        // and the spinner is stopped, so two loads never overlap.
        if (viewBinding.progressBar.getVisibility() == View.VISIBLE) {
            viewBinding.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (allowMore && viewBinding.layoutLoadMore.getRoot().getVisibility() == View.VISIBLE) {
            viewBinding.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        startLoad(true, false);
    }

    @Override
    public void onDestroyView() {
        // Set first, so UI callbacks already queued by background loads return early.
        destroyed = true;
        try {
            destroyAds();
            // Offline-only lists keep their items and refresh state here; only their ads are
            // destroyed.
            if (!offlineData && viewBinding != null) {
                viewBinding.swipeRefreshLayout.setRefreshing(false);
                viewBinding.swipeRefreshLayout.setEnabled(false);
                viewBinding.recyclerView.setAdapter(null);
                if (items != null) {
                    items.clear();
                    items = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    public void updateItem(T item) {
        // The change is posted to the UI thread, so this can be called from a background thread.
        // Items that are not found are ignored.
        if (activity != null && items != null && items.size() > 0) {
            int index = activity.dataManager.findModelIndex(items, item);
            if (index >= 0) {
                activity.runOnUiThread(() -> notifyItemChangedAt(index));
            }
        }
    }

    @Override
    public void onViewCreated() {
        // Must be assigned before the UI config and layout setup below, both of which dereference
        // activity.
        activity = (TumaxMainActivity) getActivity();
        viewBinding.swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        viewBinding.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        viewBinding.swipeRefreshLayout.setEnabled(allowRefresh);
        uiConfig = activity.dataManager.getUIConfig();
        initLayoutType();
        // Without this listener the recycler never calls onLoadNextPage, so allowMore fully
        // controls paging.
        if (allowMore) {
            viewBinding.recyclerView.setOnDBListViewListener(this);
        }
        // A tab that is not current waits for a later startLoadData call.
        if (!isTab || isCurrentTab()) {
            startLoadData();
        }
    }

    @Override
    public void onLoadNextPage() {
        // When offline, the footer is hidden and the adding flag reset, so the recycler can try
        // again once the network returns.
        if (!NetworkUtils.isOnline(activity)) {
            hideFooterLoading();
            viewBinding.swipeRefreshLayout.setRefreshing(false);
            activity.showToastRes(R.string.info_lose_internet);
            viewBinding.recyclerView.setStartAddingPage(false);
            return;
        }
        AppExecutors.getInstance().backgroundExecutor().execute(this::loadPageAsync);
    }

    @Override
    public void showFooterLoading() {
        viewBinding.layoutLoadMore.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFooterLoading() {
        viewBinding.layoutLoadMore.getRoot().setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while the footer or progress is visible, or while the list is
        // scrolling, and is otherwise passed to the parent.
        if (viewBinding == null) {
            return false;
        }
        if (!offlineData && viewBinding.layoutLoadMore.getRoot().getVisibility() == View.VISIBLE) {
            return true;
        }
        if (viewBinding.progressBar.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (isRecyclerScrolling()) {
            return true;
        }
        return super.onBackPressed();
    }

    private void setLoadingVisible(boolean visible) {
        viewBinding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Showing the loader also hides the list and the no-result text; hiding it leaves them for
        // showList to set.
        if (visible) {
            viewBinding.recyclerView.setVisibility(View.GONE);
            viewBinding.tvNoResult.setVisibility(View.GONE);
        }
    }


    private void setupLayout(int layoutType) {
        try {
            int col = 2;
            Resources res = getResources();
            int space = res.getDimensionPixelOffset(R.dimen.dialog_margin);
            int spaceSmall = getResources().getDimensionPixelOffset(R.dimen.small_margin);

            this.activity.prepareListLayout();
            Drawable drawable = null;
            // Types 1 and 3 use a two-column grid, with a large divider for 1 and a small one for
            // 3. A failed divider load still builds the grid with no divider.
            if (layoutType == 3 || layoutType == 1) {
                try {
                    drawable = layoutType == 1 ?
                            this.activity.getSupportDrawable(R.drawable.alpha_divider_large_verti) : this.activity.getSupportDrawable(R.drawable.alpha_divider_small_verti);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.activity.setUpGridRecyclerView(this.viewBinding.recyclerView, col, drawable, null);

                final GridLayoutManager layoutManager = (GridLayoutManager) this.viewBinding.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            RecyclerView.Adapter adapter = TumaxListFragment.this.viewBinding.recyclerView.getAdapter();
                            // Items whose view type is -1 span both columns; all other items take
                            // one column.
                            if (adapter != null && adapter.getItemViewType(position) == -1) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                }
            } else if (layoutType == 2 || layoutType == 4) {
                // Type 4 gets a small divider and type 2 none. Any other type skips both branches
                // but still gets the padding below.
                drawable = layoutType == 4 ? this.activity.getSupportDrawable(R.drawable.alpha_divider_small_verti) : null;
                this.activity.setUpListRecyclerView(this.viewBinding.recyclerView, drawable);
            }

            if (layoutType != 2) {
                viewBinding.recyclerView.setPadding(spaceSmall, space, spaceSmall, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEmptyView() {
        boolean hasData = items != null && items.size() > 0;
        viewBinding.tvNoResult.setVisibility(hasData ? View.GONE : View.VISIBLE);
        if (!hasData) {
            viewBinding.tvNoResult.setText(R.string.title_no_data);
        }
    }

    private void showMessage(String msg) {
        viewBinding.tvNoResult.setText(msg);
        // With no adapter the message replaces the empty view. With a list already shown it
        // appears as a toast and the text stays hidden.
        viewBinding.tvNoResult.setVisibility(adapter == null ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            activity.showToast(msg);
        }
    }
}
