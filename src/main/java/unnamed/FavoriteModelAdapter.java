/*
 * Adapter that adds a visible favorite check box to each row and reports taps to an
 * OnFavoriteListener; RadioModel rows also show their tags as info text.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.raltavio.imagenesadventistas.model.RadioModel;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

public class FavoriteModelAdapter<T extends AbstractModel> extends BaseListAdapter<T> {

    public interface OnFavoriteListener<T> {
        void onFavorite(T item, boolean favorite);
    }

    private OnFavoriteListener<T> onFavoriteListener;

    public FavoriteModelAdapter(Context context, ArrayList<T> items, int layoutType) {
        super(context, items, layoutType);
    }

    public void setOnFavoriteListener(OnFavoriteListener<T> onFavoriteListener) {
        this.onFavoriteListener = onFavoriteListener;
    }

    @Override
    protected void bindItem(ViewHolder holder, T item) {
        if (item instanceof RadioModel) {
            holder.tvInfo.setText(((RadioModel) item).getTags());
        }
        holder.cbFavorite.setVisibility(View.VISIBLE);
        holder.cbFavorite.setChecked(item.isFavorite());
        // The box toggles before this runs, so isChecked is the new state; the adapter leaves
        // updating the item's favorite flag to the listener.
        holder.cbFavorite.setOnClickListener(v -> {
            if (onFavoriteListener != null) {
                onFavoriteListener.onFavorite(item, holder.cbFavorite.isChecked());
            }
        });
    }
}
