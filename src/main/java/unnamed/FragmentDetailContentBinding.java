/*
 * View binding for the content detail screen; it looks up the title, tags, image, description and
 * share views in fragment_detail_content once, at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavio.imagenesadventistas.R;

public class FragmentDetailContentBinding implements ViewBinding {

    private final View root;
    public final TextView tvTitle;
    public final TextView tvTags;
    public final ImageView imgContent;
    public final TextView tvDescription;
    public final View btnShare;

    private FragmentDetailContentBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tv_title);
        tvTags = root.findViewById(R.id.tv_tags);
        imgContent = root.findViewById(R.id.img_content);
        tvDescription = root.findViewById(R.id.tv_description);
        btnShare = root.findViewById(R.id.btn_share);
    }

    public static FragmentDetailContentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the layout's root are not applied and
        // the root is not attached anywhere.
        return new FragmentDetailContentBinding(inflater.inflate(R.layout.fragment_detail_content, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
