/*
 * Base for favorite lists that are drawn in a single column and fetch nothing through requestPage,
 * which returns null for every page. Its adapter reports only favorite toggles, forwarding each
 * one to the activity's updateFavorite with this fragment's type field.
 */
package com.raltavio.imagenesadventistas.fragment;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.FavoriteModelAdapter;

public abstract class TumaxListFavFragment<T extends AbstractModel> extends TumaxListFragment<T> {

    @Override
    public void refreshIfNoAdapter() {
        // The base behaviour runs first, and the adapter is checked only after it returns.
        super.refreshIfNoAdapter();
        // the list has not been built yet, so load it now
        if(adapter == null) {
            onRefreshRequested();
        }
    }

    @Override
    public BaseListAdapter<T> createAdapter(ArrayList<T> items) {
        FavoriteModelAdapter<T> favAdapter = new FavoriteModelAdapter<>(activity, items, layoutType);
        favAdapter.setOnFavoriteListener(this::onFavoriteChecked);
        return favAdapter;
    }

    private void onFavoriteChecked(AbstractModel item, boolean checked) {
        activity.updateFavorite(type, item, checked);
    }


    @Override
    public ResultModel<T> requestPage(int pageNumber, int pageSize) {
        return null;
    }

    @Override
    boolean usesGridLayout() {
        return false;
    }

}
