/*
 * Formats millisecond durations as clock text and turns HTML into Spanned text, treating null HTML
 * as empty.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

public class TextFormatter {

    /**
     * Fractions of a second are truncated: 125000 ms gives "02:05", and 3725000 ms reaches an hour
     * and gives "01:02:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_COMPACT);
    }
}
