/*
 * Favorite-capable adapter for content items that shows each item's tags as the info text.
 * bindItem lets FavoriteModelAdapter set up the favorite box first and then writes the tags.
 * setOnFavoriteChangeListener only forwards to setOnFavoriteListener.
 */
package unnamed;

import android.content.Context;

import com.raltavio.imagenesadventistas.model.ContentModel;

import java.util.ArrayList;

public class ContentAdapter<T extends ContentModel> extends FavoriteModelAdapter<T> {

    public ContentAdapter(Context context, ArrayList<T> items, int layoutType) {
        super(context, items, layoutType);
    }

    public void setOnFavoriteChangeListener(OnFavoriteListener<T> listener) {
        setOnFavoriteListener(listener);
    }

    @Override
    protected void bindItem(ViewHolder holder, T item) {
        super.bindItem(holder, item);
        holder.tvInfo.setText(item.getTags());
    }
}
