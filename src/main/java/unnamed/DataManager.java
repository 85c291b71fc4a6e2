/*
 * In-memory store of model lists keyed by an integer type. Each list is saved as Gson JSON in the
 * favorites SharedPreferences file, under the key list_ plus the type. getFavorites loads a list
 * from that cache on first use, saveCache writes it back, and markFavorites flags fetched items
 * whose id appears in the stored list. getListData and getFavorites read the same map entry, while
 * the UI config is kept only in memory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavio.imagenesadventistas.model.ContentModel;
import com.raltavio.imagenesadventistas.model.ImageModel;
import com.raltavio.imagenesadventistas.model.RadioModel;
import com.raltavio.imagenesadventistas.model.UIConfigModel;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataManager {

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final HashMap<Integer, ArrayList<? extends AbstractModel>> lists = new HashMap<>();
    private UIConfigModel uiConfig;

    public DataManager(Context context) {
        prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractModel> ArrayList<T> getListData(int type) {
        return (ArrayList<T>) lists.get(type);
    }

    public void setListData(int type, ArrayList<? extends AbstractModel> list) {
        lists.put(type, list);
    }

    public void readCache(int type) {
        // The cached element class follows the type: 4 reads RadioModel, 5 reads ImageModel, and
        // any other type reads ContentModel.
        Class<?> itemClass = type == 4 ? RadioModel.class : type == 5 ? ImageModel.class : ContentModel.class;
        String json = prefs.getString("list_" + type, null);
        // A missing key yields an empty list rather than null.
        ArrayList<? extends AbstractModel> list = json == null ? new ArrayList<>()
                : gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, itemClass).getType());
        lists.put(type, list);
    }

    /**
     * Nothing is written for a type that has never been loaded or set.
     */
    public void saveCache(int type) {
        if (lists.get(type) != null) {
            prefs.edit().putString("list_" + type, gson.toJson(lists.get(type))).apply();
        }
    }

    public <T extends AbstractModel> ArrayList<T> getFavorites(int type) {
        if (getListData(type) == null) {
            readCache(type);
        }
        return getListData(type);
    }

    public int findModelIndex(List<? extends AbstractModel> list, AbstractModel model) {
        for (int i = 0; list != null && model != null && i < list.size(); i++) {
            // Skips ad rows and matches by id only; returns -1 for a null list, a null model or no
            // match.
            if (!list.get(i).isAd() && list.get(i).getId() == model.getId()) {
                return i;
            }
        }
        return -1;
    }

    public <T extends AbstractModel, R extends ResultModel<T>> R markFavorites(int type, R result) {
        if (result != null && result.getListModels() != null) {
            ArrayList<AbstractModel> favorites = getFavorites(type);
            for (T item : result.getListModels()) {
                // Sets every item, so unmatched items become false: with stored ids 3 and 8,
                // fetched items 3 and 5 come out true and false.
                item.setFavorite(findModelIndex(favorites, item) >= 0);
            }
        }
        return result;
    }

    public UIConfigModel getUIConfig() {
        return uiConfig;
    }

    public void setUIConfig(UIConfigModel uiConfig) {
        this.uiConfig = uiConfig;
    }
}
