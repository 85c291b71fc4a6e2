/*
 * Stores the chosen theme as Gson JSON under the key "theme" in a private preferences file, and
 * reads it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltavio.imagenesadventistas.model.ThemeModel;

public class ThemeSettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme", Context.MODE_PRIVATE);
    }

    public static void saveTheme(Context context, ThemeModel theme) {
        // apply writes to disk asynchronously, while the in-memory value is updated at once.
        prefs(context).edit().putString("theme", new Gson().toJson(theme)).apply();
    }

    public static ThemeModel getTheme(Context context) {
        // With nothing saved, getString gives null, and Gson returns null for a null string, so
        // the result is null.
        return new Gson().fromJson(prefs(context).getString("theme", null), ThemeModel.class);
    }
}
