/*
 * Lists the radio stations of one category, page by page, from ApiRequests.getRadios, using the
 * stored category id and sortType. The id survives recreation through the "extra_id" bundle entry
 * written in onSaveInstanceState and read back in extractData. Tapping an item hands playback to
 * the activity with the whole list, and a favorite toggle is forwarded to updateFavorite with the
 * value 4.
 */
package com.raltavio.imagenesadventistas.fragment;

import android.os.Bundle;

import com.raltavio.imagenesadventistas.model.RadioModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ApiRequests;
import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.FavoriteModelAdapter;

public class FragmentListRadio extends TumaxListFragment<RadioModel> {

    private long categoryId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("extra_id", categoryId);
    }

    @Override
    public void extractData(Bundle savedInstanceState) {
        super.extractData(savedInstanceState);
        categoryId = savedInstanceState.getLong("extra_id");
    }

    @Override
    public BaseListAdapter<RadioModel> createAdapter(final ArrayList<RadioModel> items) {
        final FavoriteModelAdapter<RadioModel> adapter = new FavoriteModelAdapter<>(activity, items, layoutType);
        // playRadio gets the tapped item along with the list that createAdapter received.
        adapter.setOnItemClickListener(item -> onRadioClick(items, item));
        adapter.setOnFavoriteListener(this::onRadioChecked);
        return adapter;
    }

    @Override
    public ResultModel<RadioModel> requestPage(int pageNumber, int pageSize) {
        // No request is made while offline or before a positive category id is restored; a missing
        // "extra_id" key gives 0, which ends up here.
        if(!ConnectionUtils.isOnline(activity) || categoryId <= 0) {
            return null;
        }
        return ApiRequests.getRadios(
                        activity,
                        categoryId,
                        sortType,
                        pageNumber,
                        pageSize
                );
    }

    @Override
    RadioModel createAdItem() {
        return new RadioModel(true);
    }

    private void onRadioClick(ArrayList<RadioModel> items, final RadioModel item) {
        activity.playRadio(item, items);
    }

    private void onRadioChecked(RadioModel item, boolean checked) {
        activity.updateFavorite(4, item, checked);
    }

    @Override
    public int getLayoutType() {
        // Falls back to layout type 3 when no UI config is loaded.
        return uiConfig != null ? uiConfig.getUiRadio() : 3;
    }

}
