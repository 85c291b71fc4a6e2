/*
 * Builds a fixed, local list of three favorite tabs (radio, content, image) with no network call,
 * so requestPage returns the same page for every page number and size. Each entry carries an id, a
 * localized title, an icon, a number, a fragment tag and the class name of the fragment that lists
 * those favorites. A tap hands the whole entry to the activity's openFavoriteTab.
 */
package com.raltavio.imagenesadventistas.fragment;

import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.model.TabFavItemModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.TabItemAdapter;

public class FragmentTabFavorite extends TumaxListFragment<TabFavItemModel> {

    @Override
    public BaseListAdapter<TabFavItemModel> createAdapter(ArrayList<TabFavItemModel> items) {
        final BaseListAdapter<TabFavItemModel> adapter = new TabItemAdapter<>(activity, items, layoutType);
        adapter.setOnItemClickListener(this::onFavTabClick);
        return adapter;
    }

    @Override
    public ResultModel<TabFavItemModel> requestPage(int pageNumber, int pageSize) {
        // The page is created with status 200 and its items list is attached before it is filled,
        // so the entries added below appear in it.
        ResultModel<TabFavItemModel> page = new ResultModel<>(200);
        ArrayList<TabFavItemModel> items = new ArrayList<>();
        page.setItems(items);

        TabFavItemModel tabFavItemModel;

        // The fourth argument, 4, is the value FragmentListRadio passes to updateFavorite, and the
        // image tab's 5 matches FragmentListImage.
        tabFavItemModel = new TabFavItemModel(1L, activity.getString(R.string.title_fav_radio), R.drawable.ic_fav_radio, 4);
        tabFavItemModel.setFrTag("TAG_FRAGMENT_FAV_RADIO");
        tabFavItemModel.setClassName(FragmentFavListRadio.class.getName());
        items.add(tabFavItemModel);

        tabFavItemModel = new TabFavItemModel(2L, activity.getString(R.string.title_fav_content), R.drawable.ic_fav_content, 6);
        tabFavItemModel.setFrTag("TAG_FRAGMENT_FAV_CONTENT");
        tabFavItemModel.setClassName(FragmentFavListContent.class.getName());
        items.add(tabFavItemModel);

        tabFavItemModel = new TabFavItemModel(3L, activity.getString(R.string.title_fav_image), R.drawable.ic_fav_image, 5);
        tabFavItemModel.setFrTag("TAG_FRAGMENT_FAV_IMG");
        tabFavItemModel.setClassName(FragmentFavListImage.class.getName());
        items.add(tabFavItemModel);

        return page;
    }

    private void onFavTabClick(TabFavItemModel item) {
        activity.openFavoriteTab(item);
    }

    @Override
    public int getLayoutType() {
        // Falls back to layout type 2 when no UI config is loaded.
        return uiConfig != null ? uiConfig.getUiTabFavorite() : 2;
    }
}
