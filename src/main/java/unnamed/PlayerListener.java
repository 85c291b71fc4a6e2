/*
 * Seven callbacks reporting preparing, buffering percent, playing state, elapsed millis, end,
 * radio info and an artwork URL.
 */
package unnamed;

public interface PlayerListener {
    void setPlaybackState(boolean isPreparing);

    void showBuffering(long percent);

    void setPlayingState(boolean isPlaying);

    void updateProgressTime(long millis);

    void showEndedInfo();

    void bindRadioInfo(boolean showIcons);

    void loadArtwork(String imageUrl);
}
