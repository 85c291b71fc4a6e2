/*
 * List adapter whose only item binding sets the icon resource of TabFavItemModel entries; this
 * override leaves items of any other type untouched.
 */
package unnamed;

import android.content.Context;

import com.raltavio.imagenesadventistas.model.TabFavItemModel;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

public class TabItemAdapter<T extends AbstractModel> extends BaseListAdapter<T> {

    public TabItemAdapter(Context context, ArrayList<T> items, int layoutType) {
        super(context, items, layoutType);
    }

    @Override
    protected void bindItem(ViewHolder holder, T item) {
        if (item instanceof TabFavItemModel) {
            holder.imgItem.setImageResource(((TabFavItemModel) item).getIconRes());
        }
    }
}
