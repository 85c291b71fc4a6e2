/*
 * Lists favourite radio stations; a click starts playing that station and hands the whole
 * favourites list to the activity. The layout type comes from the radio UI setting, or is 4 when
 * no UI configuration is loaded.
 */
package com.raltavio.imagenesadventistas.fragment;

import com.raltavio.imagenesadventistas.model.RadioModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;

public class FragmentFavListRadio extends TumaxListFavFragment<RadioModel> {

    @Override
    public BaseListAdapter<RadioModel> createAdapter(ArrayList<RadioModel> list) {
        BaseListAdapter<RadioModel> adapter = super.createAdapter(list);
        adapter.setOnItemClickListener(model -> playRadio(list, model));
        return adapter;
    }

    private void playRadio(ArrayList<RadioModel> list, RadioModel model) {
        activity.startPlayingList(model, list);
    }

    @Override
    public int getLayoutType() {
        return uiConfig != null ? uiConfig.getUiRadio() : 4;
    }

}
