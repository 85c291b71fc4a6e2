/*
 * Builds paged API requests for categories under a menu and contents under a category, logging
 * each request under the caller's tag. Offset and limit are turned into query text by
 * ApiRequests.page and appended to the path.
 */
package unnamed;

import com.raltavio.imagenesadventistas.TumaxMainActivity;
import com.raltavio.imagenesadventistas.model.CategoryModel;
import com.raltavio.imagenesadventistas.model.ContentModel;
import com.raltavio.imagenesadventistas.ypylibs.model.PageRequest;

public class PageRepository {

    public static PageRequest<CategoryModel> categoryPage(TumaxMainActivity activity, long menuId, String tag, int offset, int limit) {
        LogUtils.logD(tag, "categories of menu " + menuId + " from " + offset);
        // The menu id is sent as the parent parameter of the categories endpoint.
        return ApiRequests.fetch(activity, CategoryModel.class, "categories?parent=" + menuId + ApiRequests.page(offset, limit));
    }

    public static PageRequest<ContentModel> contentPage(TumaxMainActivity activity, long categoryId, String tag, int offset, int limit) {
        LogUtils.logD(tag, "contents of category " + categoryId + " from " + offset);
        // Content requests pass through the activity's dataManager.markFavorites with the fixed
        // argument 6, and that call's result is what gets returned.
        return activity.dataManager.markFavorites(6, ApiRequests.fetch(activity, ContentModel.class, "contents?parent=" + categoryId + ApiRequests.page(offset, limit)));
    }
}
