/*
 * Process-wide singleton holding the radio playlist, the current index, the playing and preparing
 * flags, the last stream metadata and the single player listener. MusicService and callers that
 * set the listener share this state through getInstance.
 */
package unnamed;

import com.raltavio.imagenesadventistas.model.RadioModel;

import java.util.ArrayList;

public class RadioPlayerManager {

    private static final RadioPlayerManager INSTANCE = new RadioPlayerManager();
    private final ArrayList<RadioModel> radios = new ArrayList<>();
    private int index = -1;
    private boolean playing;
    private boolean preparing;
    private RadioMetadata.Info metadata;
    private PlayerListener listener;

    public static RadioPlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ad entries are dropped, and the index is the radio's position in the filtered list, or -1
     * when indexOf finds no equal entry.
     */
    public void setPlayingList(ArrayList<RadioModel> list, RadioModel radio) {
        radios.clear();
        for (RadioModel item : list) {
            if (!item.isAd()) {
                radios.add(item);
            }
        }
        index = radios.indexOf(radio);
    }

    public RadioModel getCurrentRadio() {
        // An index of -1 or one past the end gives null, which play treats as nothing to play.
        return index >= 0 && index < radios.size() ? radios.get(index) : null;
    }

    public void moveTo(int step) {
        if (!radios.isEmpty()) {
            // Adding the size keeps the result non-negative: with 5 radios, index 0 and step -1
            // give 4; index 4 and step 1 give 0.
            index = (index + step + radios.size()) % radios.size();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Returns the preparing flag, which MusicService checks to ignore toggles during preparation.
     */
    public boolean isServiceActive() {
        return preparing;
    }

    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    public RadioMetadata.Info getMetadata() {
        return metadata;
    }

    public void setMetadata(RadioMetadata.Info metadata) {
        this.metadata = metadata;
    }

    public PlayerListener getListener() {
        return listener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
}
