/*
 * Shows one category's images as a paged list: the category id is kept in the saved-state bundle
 * under "extra_id", requestPage fetches pages for that id and the current sortType through
 * ApiRequests, and the adapter from createAdapter sends taps to the activity's image detail screen
 * and favorite toggles to updateFavorite. extractData must restore the id before any page is
 * requested, because requestPage refuses to load while the id is zero or negative.
 */
package com.raltavio.imagenesadventistas.fragment;

import android.os.Bundle;

import com.raltavio.imagenesadventistas.model.ImageModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ApiRequests;
import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.FavoriteModelAdapter;

public class FragmentListImage extends TumaxListFragment<ImageModel> {

    private long categoryId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("extra_id", categoryId);
    }

    @Override
    public void extractData(Bundle savedInstanceState) {
        super.extractData(savedInstanceState);
        // Reads the key that onSaveInstanceState writes; if the bundle lacks it, getLong gives 0,
        // so every later requestPage returns null.
        categoryId = savedInstanceState.getLong("extra_id");
    }

    @Override
    public BaseListAdapter<ImageModel> createAdapter(final ArrayList<ImageModel> items) {
        final FavoriteModelAdapter<ImageModel> adapter = new FavoriteModelAdapter<>(activity, items, layoutType);
        adapter.setOnFavoriteListener(this::onImageChecked);
        // The click handler captures the list given to createAdapter, so the detail screen
        // receives the tapped item together with that whole list.
        adapter.setOnItemClickListener(item -> openImageDelayed(items, item));

        return adapter;
    }

    @Override
    public ResultModel<ImageModel> requestPage(int pageNumber, int pageSize) {
        if(!ConnectionUtils.isOnline(activity) || categoryId <= 0) {
            return null;
        }
        return ApiRequests
                .getImages(
                        activity,
                        categoryId,
                        sortType,
                        pageNumber, pageSize
                );
    }

    @Override
    ImageModel createAdItem() {
        return new ImageModel(true);
    }

    private void openImageDelayed(ArrayList<ImageModel> items, final ImageModel item) {
        activity.runAction(() -> openImage(item, items));
    }

    private void openImage(final ImageModel item, ArrayList<ImageModel> items) {
        activity.openImageDetail(getSourceType(), item, items);
    }

    private void onImageChecked(ImageModel item, boolean checked) {
        activity.updateFavorite(5, item, checked);
    }

    @Override
    public int getLayoutType() {
        // Falls back to layout type 3 when no UI config is loaded.
        return uiConfig != null ? uiConfig.getUiImage() : 3;
    }

}
