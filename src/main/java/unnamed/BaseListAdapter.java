/*
 * RecyclerView adapter over a list of AbstractModel items owned by the caller. Regular rows come
 * from item_model, and ad rows are a bare FrameLayout slot. getItemViewType marks ads with -1,
 * onCreateViewHolder picks the view, and onBindViewHolder fills the common fields before handing
 * off to bindItem, the hook that subclasses override. The list is held by reference, so callers
 * change it and then notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.ypylibs.imageloader.GlideImageLoader;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

public class BaseListAdapter<T extends AbstractModel> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    protected final Context context;
    protected final ArrayList<T> items;
    protected final int layoutType;
    private OnItemClickListener<T> onItemClickListener;

    public BaseListAdapter(Context context, ArrayList<T> items, int layoutType) {
        this.context = context;
        this.items = items;
        this.layoutType = layoutType;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // layoutType must differ from -1, which is reserved for ad rows.
        return items.get(position).isAd() ? -1 : layoutType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            FrameLayout slot = new FrameLayout(context);
            slot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(slot);
        }
        // Every non-ad view type inflates the same item_model layout; layoutType only decides
        // which holders are recycled together.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_model, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = items.get(position);
        if (item.isAd()) {
            // Releases the view made on an earlier bind of this item, which may sit in another
            // recycled slot, before making a new one.
            item.onDestroyAds();
            TextView slot = new TextView(context);
            // The placeholder shows the title_ad string formatted with the native_id string.
            slot.setText(context.getString(R.string.title_ad, context.getString(R.string.native_id)));
            item.setAdView(slot);
            ((FrameLayout) holder.itemView).removeAllViews();
            ((FrameLayout) holder.itemView).addView(slot);
            return;
        }
        holder.tvName.setText(item.getName());
        // The info text and the favorite box are reset here because holders are recycled;
        // subclasses turn them back on in bindItem.
        holder.tvInfo.setText(null);
        holder.cbFavorite.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        GlideImageLoader.displayImage(context, holder.imgItem, item.getImage(), R.drawable.ic_big_rect_img_default);
        bindItem(holder, item);
    }

    protected void bindItem(ViewHolder holder, T item) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imgItem;
        public final TextView tvName;
        public final TextView tvInfo;
        public final CheckBox cbFavorite;

        ViewHolder(View view) {
            super(view);
            imgItem = view.findViewById(R.id.img_item);
            tvName = view.findViewById(R.id.tv_name);
            tvInfo = view.findViewById(R.id.tv_info);
            // In an ad slot holder all four lookups return null because the FrameLayout has no
            // children; only item_model holders reach the regular binding path.
            cbFavorite = view.findViewById(R.id.cb_favorite);
        }
    }
}
