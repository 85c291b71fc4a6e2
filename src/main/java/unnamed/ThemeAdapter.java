/*
 * Adapter that shows each theme's color string both as text and as a solid swatch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.raltavio.imagenesadventistas.model.ThemeModel;

import java.util.ArrayList;

public class ThemeAdapter extends BaseListAdapter<ThemeModel> {

    public ThemeAdapter(Context context, ArrayList<ThemeModel> items, int layoutType) {
        super(context, items, layoutType);
    }

    @Override
    protected void bindItem(ViewHolder holder, ThemeModel item) {
        holder.tvInfo.setText(item.getColor());
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a known color name and
        // throws IllegalArgumentException for anything else.
        holder.imgItem.setImageDrawable(new ColorDrawable(Color.parseColor(item.getColor())));
    }
}
