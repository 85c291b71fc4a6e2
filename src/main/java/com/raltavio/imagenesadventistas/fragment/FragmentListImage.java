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

    private long imageId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("extra_id", imageId);
    }

    @Override
    public void extractData(Bundle savedInstanceState) {
        super.extractData(savedInstanceState);
        imageId = savedInstanceState.getLong("extra_id");
    }

    @Override
    public BaseListAdapter<ImageModel> createAdapter(final ArrayList<ImageModel> items) {
        final FavoriteModelAdapter gridAdapter = new FavoriteModelAdapter(activity, items, layoutType);
        gridAdapter.setOnFavoriteListener((FavoriteModelAdapter.OnFavoriteListener<ImageModel>) this::onImageChecked);
        gridAdapter.setOnItemClickListener((BaseListAdapter.OnItemClickListener<ImageModel>) item -> handleImageMenu(items, item));

        return gridAdapter;
    }

    @Override
    public ResultModel<ImageModel> requestPage(int pageNumber, int pageSize) {
        if(!ConnectionUtils.isOnline(activity) || imageId <= 0) {
            return null;
        }
        return ApiRequests
                .getImages(
                        activity,
                        imageId,
                        sortType,
                        pageNumber, pageSize
                );
    }

    @Override
    ImageModel createAdItem() {
        return new ImageModel(true);
    }

    private void handleImageMenu(ArrayList<ImageModel> items, final ImageModel item) {
        activity.runAction(() -> performImageAction(item, items));
    }

    private void performImageAction(final ImageModel item, ArrayList<ImageModel> items) {
        activity.openImageDetail(getSourceType(), item, items);
    }

    private void onImageChecked(ImageModel item, boolean checked) {
        activity.updateFavorite(5, item, checked);
    }

    @Override
    public int getLayoutType() {
        return uiConfig != null ? uiConfig.getUiImage() : 3;
    }

}
