/*
 * Shows a paged list of the categories under one menu and opens the chosen category in the host
 * activity. It fills in hooks of TumaxListFragment: the adapter builder, the page loader, the
 * layout type and an extra list item. The menu model is saved and restored under the same bundle
 * key, and both paging and navigation read it.
 */
package com.raltavio.imagenesadventistas.fragment;

import android.os.Bundle;

import com.raltavio.imagenesadventistas.model.CategoryModel;
import com.raltavio.imagenesadventistas.model.MenuModel;
import com.raltavio.imagenesadventistas.ypylibs.model.PageRequest;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.CategoryAdapter;
import unnamed.ConnectionUtils;
import unnamed.PageRepository;

public class FragmentCategory extends TumaxListFragment<CategoryModel> {

    /**
     * Menu whose categories are listed. Its id selects the pages to load, and its type is passed
     * on when a category is opened.
     */
    private MenuModel menuModel;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_model", menuModel);
    }

    @Override
    public void extractData(Bundle savedInstanceState) {
        super.extractData(savedInstanceState);
        // Reads back the key written by onSaveInstanceState, so the menu survives recreation.
        menuModel = savedInstanceState.getParcelable("extra_model");
    }

    @Override
    public BaseListAdapter<CategoryModel> createAdapter(ArrayList<CategoryModel> list) {
        BaseListAdapter<CategoryModel> adapter = new CategoryAdapter<>(activity, list, layoutType);
        adapter.setOnItemClickListener(categoryModel -> onCategoryClick(categoryModel));
        return adapter;
    }

    @Override
    public PageRequest<CategoryModel> requestPage(int pageCount, int offset) {
        // Returns no request when offline or when no menu was restored, so no page is fetched in
        // either case.
        if (ConnectionUtils.isConnected(activity) && menuModel != null) {
            return PageRepository.categoryPage(activity, menuModel.getId(), requestTag, pageCount, offset);
        }
        return null;
    }

    /**
     * Navigation is prepared right away, but the category is opened through activity.runAction
     * rather than directly.
     */
    private void onCategoryClick(CategoryModel item) {
        activity.prepareNavigation();
        activity.runAction(() -> openCategory(item));
    }

    private void openCategory(CategoryModel item) {
        activity.goToCategory(item, menuModel.getType());
    }

    @Override
    public int getLayoutType() {
        // Without a UI config, layout type 3 is used.
        return uiConfig != null ? uiConfig.getUiCategory() : 3;
    }

    @Override
    CategoryModel createAdItem() {
        return new CategoryModel(true);
    }

}
