/*
 * Lists the themes available from ApiRequests.getThemes while online and applies one when it is
 * tapped. Applying a theme stores it through ThemeSettings, gives this fragment a chance to load
 * if its list was never built, and then asks the activity to refresh its theme.
 */
package com.raltavio.imagenesadventistas.fragment;

import com.raltavio.imagenesadventistas.model.ThemeModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ApiRequests;
import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.ThemeAdapter;
import unnamed.ThemeSettings;

public class FragmentTabTheme extends TumaxListFragment<ThemeModel> {

    @Override
    public BaseListAdapter<ThemeModel> createAdapter(ArrayList<ThemeModel> items) {
        final BaseListAdapter<ThemeModel> adapter = new ThemeAdapter(activity, items, layoutType);
        adapter.setOnItemClickListener(this::applyTheme);
        return adapter;
    }

    @Override
    public ResultModel<ThemeModel> requestPage(int pageNumber, int pageSize) {
        if(ConnectionUtils.isOnline(activity)) {
            return ApiRequests.getThemes(activity, pageNumber, pageSize);
        }
        return null;
    }

    private void applyTheme(ThemeModel item) {
        // The theme is saved before either refresh call, so both of them run after the choice is
        // stored.
        ThemeSettings.saveTheme(activity, item);
        refreshIfNoAdapter();
        activity.refreshTheme();
    }

    @Override
    public int getLayoutType() {
        return uiConfig != null ? uiConfig.getUiTabTheme() : 3;
    }

}
