/*
 * Opens the system chooser to share a model as plain text, its name and link on separate lines; a
 * null model does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

public class ShareHelper {

    public static void share(Context context, AbstractModel model) {
        if (model == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, model.getName() + "\n" + model.getLink());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_share)));
    }
}
