/*
 * Lists the favorite content items and opens the detail screen for the one tapped. It keeps the
 * adapter built by TumaxListFavFragment and only attaches a click handler and a layout type.
 */
package com.raltavio.imagenesadventistas.fragment;

import com.raltavio.imagenesadventistas.model.ContentModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;

public class FragmentFavListContent extends TumaxListFavFragment<ContentModel> {

    @Override
    public BaseListAdapter<ContentModel> createAdapter(ArrayList<ContentModel> list) {
        BaseListAdapter<ContentModel> adapter = super.createAdapter(list);
        adapter.setOnItemClickListener(contentModel -> openContentDelayed(contentModel));
        return adapter;
    }

    private void openContentDelayed(ContentModel item) {
        // The detail screen is opened through activity.runAction rather than directly.
        activity.runAction(() -> openContent(item));
    }

    private void openContent(ContentModel contentModel) {
        activity.goToContentDetail(contentModel);
    }

    @Override
    public int getLayoutType() {
        // Without a UI config, layout type 4 is used.
        return uiConfig != null ? uiConfig.getUiContent() : 4;
    }

}
