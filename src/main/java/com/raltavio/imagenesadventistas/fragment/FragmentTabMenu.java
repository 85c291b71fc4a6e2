/*
 * Shows the app's menu entries as a single-column list of tabs fetched from ApiRequests.getMenus,
 * and opens the chosen entry through the activity. Pages load only while the device is online;
 * otherwise requestPage returns null.
 */
package com.raltavio.imagenesadventistas.fragment;

import com.raltavio.imagenesadventistas.model.MenuModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ApiRequests;
import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.TabItemAdapter;

public class FragmentTabMenu extends TumaxListFragment<MenuModel> {

    @Override
    public BaseListAdapter<MenuModel> createAdapter(ArrayList<MenuModel> items) {
        final BaseListAdapter<MenuModel> adapter = new TabItemAdapter<>(activity, items, layoutType);
        adapter.setOnItemClickListener(this::onMenuClick);
        return adapter;
    }

    @Override
    public ResultModel<MenuModel> requestPage(int pageNumber, int pageSize) {
        if (ConnectionUtils.isOnline(activity)) {
            return ApiRequests.getMenus(activity, pageNumber, pageSize);
        }
        return null;
    }

    private void onMenuClick(final MenuModel item) {
        // The click listener does not call openMenu itself; it passes the work to the activity's
        // runAction.
        activity.runAction(() -> openMenuItem(item));
    }

    private void openMenuItem(MenuModel item) {
        activity.openMenu(item);
    }

    @Override
    public int getLayoutType() {
        return uiConfig != null ? uiConfig.getUiTabMenu() : 2;
    }

    @Override
    boolean usesGridLayout() {
        // Overrides the base choice so this list is not laid out as a grid.
        return false;
    }
}
