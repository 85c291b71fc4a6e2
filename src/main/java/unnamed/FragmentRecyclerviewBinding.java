/*
 * View binding for fragment_recyclerview, holding the paging YPYRecyclerView, a swipe-to-refresh
 * wrapper, a progress bar, the empty-result text and a load-more footer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.ypylibs.view.YPYRecyclerView;

public class FragmentRecyclerviewBinding implements ViewBinding {

    private final View root;
    public final YPYRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ProgressBar progressBar;
    public final TextView tvNoResult;
    public final ViewBinding layoutLoadMore;

    private FragmentRecyclerviewBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        progressBar = root.findViewById(R.id.progress_bar);
        tvNoResult = root.findViewById(R.id.tv_no_result);
        View loadMore = root.findViewById(R.id.layout_load_more);
        // ViewBinding has a single method, getRoot, so this lambda wraps the footer view found
        // above; layoutLoadMore.getRoot() returns that view, or null if the id is absent.
        layoutLoadMore = () -> loadMore;
    }

    public static FragmentRecyclerviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the returned root is parent, because LayoutInflater returns the
        // parent in that case.
        return new FragmentRecyclerviewBinding(inflater.inflate(R.layout.fragment_recyclerview, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
