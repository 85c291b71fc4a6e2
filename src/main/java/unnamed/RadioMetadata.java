/*
 * Fetches now-playing details from an ICY stream by asking for inline metadata, skipping the first
 * chunk of audio and parsing the first metadata block into title, artist and artwork. The call
 * blocks on the network, so callers run it off the main thread.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RadioMetadata {

    /**
     * The lazy group stops at the first "';", so each field's value ends there.
     */
    private static final Pattern FIELD = Pattern.compile("(StreamTitle|StreamUrl)='(.*?)';");

    /**
     * Parsed fields; any of them can be null when the block lacks it.
     */
    public static class Info {
        public final String title;
        public final String subtitle;
        public final String artwork;

        Info(String title, String subtitle, String artwork) {
            this.title = title;
            this.subtitle = subtitle;
            this.artwork = artwork;
        }
    }

    // Reads the first ICY metadata block of a stream: StreamTitle='Artist - Title';StreamUrl='image';
    public static Info read(String streamUrl) {
        // Any failure, such as a missing icy-metaint header making parseInt throw, a network error
        // or a stream that ends early, is caught and gives null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(streamUrl).openConnection();
            // Asks the server to insert metadata blocks into the audio stream.
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setReadTimeout(10000);
            // The header gives the number of audio bytes before each metadata block.
            int metaInt = Integer.parseInt(connection.getHeaderField("icy-metaint"));
            try (DataInputStream in = new DataInputStream(connection.getInputStream())) {
                in.skipNBytes(metaInt);
                // The first byte gives the block length in 16-byte units: a value of 3 reads 48
                // bytes, and 0 gives an empty block and an Info with all fields null.
                byte[] block = new byte[in.readUnsignedByte() * 16];
                in.readFully(block);
                String title = null, subtitle = null, artwork = null;
                Matcher matcher = FIELD.matcher(new String(block, StandardCharsets.UTF_8));
                // When a field repeats, later matches overwrite earlier ones.
                while (matcher.find()) {
                    if (matcher.group(1).equals("StreamUrl")) {
                        // A URL is kept as artwork only if it ends in png, jpg, jpeg, gif or webp,
                        // in any case.
                        artwork = matcher.group(2).matches("(?i).*\\.(png|jpe?g|gif|webp)$") ? matcher.group(2) : null;
                    } else {
                        // The first " - " splits the value: "A - B - C" gives subtitle "A" and
                        // title "B - C"; with no dash the whole value is the title and the
                        // subtitle is null.
                        int dash = matcher.group(2).indexOf(" - ");
                        subtitle = dash >= 0 ? matcher.group(2).substring(0, dash) : null;
                        title = dash >= 0 ? matcher.group(2).substring(dash + 3) : matcher.group(2);
                    }
                }
                return new Info(title, subtitle, artwork);
            }
        } catch (Exception e) {
            LogUtils.logD("RadioMetadata", streamUrl + ": " + e);
            return null;
        }
    }
}
