/*
 * Shows a paged list of the content items in one category, opens the detail screen for an item
 * that is tapped, and forwards favorite toggles to the activity. The category id is saved and
 * restored under one bundle key and gates paging.
 */
package com.raltavio.imagenesadventistas.fragment;

import android.os.Bundle;

import com.raltavio.imagenesadventistas.model.ContentModel;
import com.raltavio.imagenesadventistas.ypylibs.model.PageRequest;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.ContentAdapter;
import unnamed.PageRepository;

public class FragmentListContent extends TumaxListFragment<ContentModel> {

    /**
     * Id of the category whose content is listed. Only values above 0 allow a page request.
     */
    private long categoryId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("extra_id", categoryId);
    }

    @Override
    public void extractData(Bundle savedInstanceState) {
        super.extractData(savedInstanceState);
        // Reads the key written by onSaveInstanceState. If it is absent, the id is 0 and
        // requestPage returns null.
        categoryId = savedInstanceState.getLong("extra_id");
    }

    @Override
    public BaseListAdapter<ContentModel> createAdapter(ArrayList<ContentModel> list) {
        ContentAdapter<ContentModel> adapter = new ContentAdapter<>(activity, list, layoutType);
        // Favorite toggles from the list are passed straight on to the activity through
        // setFavorite.
        adapter.setOnFavoriteChangeListener((contentModel, favorited) -> setFavorite(contentModel, favorited));
        adapter.setOnItemClickListener(contentModel -> openContentDelayed(contentModel));
        return adapter;
    }

    @Override
    public PageRequest<ContentModel> requestPage(int pageCount, int offset) {
        // Returns no request when offline or when there is no category id, so paging does not
        // fetch anything.
        if (ConnectionUtils.isConnected(activity) && categoryId > 0) {
            return PageRepository.contentPage(activity, categoryId, requestTag, pageCount, offset);
        }
        return null;
    }

    private void openContentDelayed(ContentModel item) {
        activity.runAction(() -> openContent(item));
    }

    private void openContent(ContentModel contentModel) {
        activity.goToContentDetail(contentModel);
    }

    private void setFavorite(ContentModel contentModel, boolean favorited) {
        // Passes the fixed code 6 together with the item and its new favorite state.
        activity.updateFavorite(6, contentModel, favorited);
    }

    @Override
    public int getLayoutType() {
        // Without a UI config, layout type 3 is used.
        return uiConfig != null ? uiConfig.getUiContent() : 3;
    }

    @Override
    ContentModel createAdItem() {
        return new ContentModel(true);
    }

}
