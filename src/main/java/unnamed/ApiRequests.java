/*
 * Blocking HTTP GET calls to the API under the url_endpoint string resource, each parsed by Gson
 * into a PageRequest of the requested item class. fetch does the I/O and returns null on any
 * exception, so every caller must handle null. Radio and image results pass through
 * DataManager.markFavorites, which flags items already stored as favorites. Calls must run off the
 * main thread, for example on AppExecutors' background executor, because Android rejects network
 * I/O there.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.TumaxMainActivity;
import com.raltavio.imagenesadventistas.model.ImageModel;
import com.raltavio.imagenesadventistas.model.MenuModel;
import com.raltavio.imagenesadventistas.model.RadioModel;
import com.raltavio.imagenesadventistas.model.ThemeModel;
import com.raltavio.imagenesadventistas.model.UIConfigModel;
import com.raltavio.imagenesadventistas.ypylibs.model.PageRequest;
import com.raltavio.imagenesadventistas.ypylibs.model.ResultModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ApiRequests {

    static String page(int offset, int limit) {
        // For offset 20 and limit 10 this gives &offset=20&limit=10, which is appended after the
        // path's own query text.
        return "&offset=" + offset + "&limit=" + limit;
    }

    static <T> PageRequest<T> fetch(Context context, Class<T> itemClass, String path) {
        try {
            URL url = new URL(context.getString(R.string.url_endpoint) + "api/" + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Error responses, with code 400 or above, still have their body read, so a JSON error
            // status and msg can reach the caller.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                // TypeToken.getParameterized supplies the item class at runtime, which a plain
                // generic type would lose to erasure.
                return new Gson().fromJson(reader, TypeToken.getParameterized(PageRequest.class, itemClass).getType());
            }
        } catch (Exception e) {
            LogUtils.logD("ApiRequests", path + " failed: " + e);
            return null;
        }
    }

    public static ResultModel<MenuModel> getMenus(Context context, int offset, int limit) {
        return fetch(context, MenuModel.class, "menus?" + page(offset, limit));
    }

    public static ResultModel<ThemeModel> getThemes(Context context, int offset, int limit) {
        return fetch(context, ThemeModel.class, "themes?" + page(offset, limit));
    }

    public static ResultModel<RadioModel> getRadios(TumaxMainActivity activity, long id, int sortType, int offset, int limit) {
        // Type 4 selects the radio list in DataManager; a null fetch result passes through
        // unchanged.
        return activity.dataManager.markFavorites(4, fetch(activity, RadioModel.class, "radios?parent=" + id + "&sort=" + sortType + page(offset, limit)));
    }

    public static ResultModel<ImageModel> getImages(TumaxMainActivity activity, long id, int sortType, int offset, int limit) {
        return activity.dataManager.markFavorites(5, fetch(activity, ImageModel.class, "images?parent=" + id + "&sort=" + sortType + page(offset, limit)));
    }

    public static UIConfigModel getUIConfig(Context context) {
        ResultModel<UIConfigModel> result = fetch(context, UIConfigModel.class, "config?");
        // Returns the first config in the list only on success with a non-empty list, and null
        // otherwise.
        return result != null && result.isResultOk() && !result.getListModels().isEmpty() ? result.getListModels().get(0) : null;
    }
}
