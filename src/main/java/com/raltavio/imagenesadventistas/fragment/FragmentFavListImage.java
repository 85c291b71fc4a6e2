/*
 * Lists favourite images and, on a click, opens the image detail screen with the source tag, the
 * clicked image and the full favourites list.
 */
package com.raltavio.imagenesadventistas.fragment;

import com.raltavio.imagenesadventistas.model.ImageModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;

public class FragmentFavListImage extends TumaxListFavFragment<ImageModel> {

    @Override
    public BaseListAdapter<ImageModel> createAdapter(ArrayList<ImageModel> list) {
        BaseListAdapter<ImageModel> adapter = super.createAdapter(list);
        adapter.setOnItemClickListener(imageModel -> openImageDelayed(list, imageModel));
        return adapter;
    }

    private void openImageDelayed(ArrayList<ImageModel> list, ImageModel item) {
        // The detail screen is not opened inside the click callback itself; the activity's
        // runAction is given the step to run.
        activity.runAction(() -> openImage(list, item));
    }

    private void openImage(ArrayList<ImageModel> list, ImageModel item) {
        activity.goToImageDetail(getSourceTag(), item, list);
    }

    @Override
    public int getLayoutType() {
        // With no UI configuration, the layout type falls back to 4.
        return uiConfig != null ? uiConfig.getUiImage() : 4;
    }

}
