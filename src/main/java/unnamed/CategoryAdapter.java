/*
 * Adapter for category lists with no behavior beyond BaseListAdapter: rows show a name and image,
 * and the favorite box stays hidden.
 */
package unnamed;

import android.content.Context;

import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

public class CategoryAdapter<T extends AbstractModel> extends BaseListAdapter<T> {

    public CategoryAdapter(Context context, ArrayList<T> items, int layoutType) {
        super(context, items, layoutType);
    }
}
