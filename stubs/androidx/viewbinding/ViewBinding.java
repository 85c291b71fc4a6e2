// Stand-in for androidx.viewbinding.ViewBinding (Google's Maven only): the root view of a hand-written binding.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
