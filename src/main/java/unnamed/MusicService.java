/*
 * Android service that streams the current radio of the shared RadioPlayerManager through one
 * MediaPlayer, driven by the action suffix of each start intent. Playback flags, the station index
 * and metadata live in the manager singleton, and every callback to the UI goes through the
 * manager's listener when one is set. play() releases any earlier player first and prepares
 * asynchronously; the prepared callback starts audio, marks it playing and fetches stream metadata
 * on a background executor, posting the result back to the main thread. While playing, a
 * main-thread task reports the position once per second.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.raltavio.imagenesadventistas.model.RadioModel;

import java.util.function.Consumer;

public class MusicService extends Service {

    private final RadioPlayerManager manager = RadioPlayerManager.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    /**
     * Reposts itself every 1000 ms only while a player exists and the manager reports playing;
     * once either fails, the chain stops until setPlaying posts it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && manager.isPlaying()) {
                notifyListener(l -> l.updateProgressTime(mediaPlayer.getCurrentPosition()));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without an action becomes an empty string, which matches no branch,
        // so the call only returns.
        String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
        // Actions are matched by suffix, so any package prefix before ".action." is accepted.
        if (action.endsWith(".action.ACTION_PLAY")) {
            play();
        } else if (action.endsWith(".action.ACTION_TOGGLE_PLAYBACK")) {
            // A toggle with no player starts fresh playback of the current radio.
            if (mediaPlayer == null) {
                play();
            } else if (!manager.isServiceActive()) {
                if (manager.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                // isPlaying still holds the state from before pause or start, so its negation is
                // the new state; setPlaying also restarts the progress task.
                setPlaying(!manager.isPlaying());
            }
        } else if (action.endsWith(".action.ACTION_NEXT") || action.endsWith(".action.ACTION_PREVIOUS")) {
            // An action ending in ACTION_NEXT also ends in NEXT, giving +1; PREVIOUS gives -1,
            // wrapped by moveTo.
            manager.moveTo(action.endsWith("NEXT") ? 1 : -1);
            play();
        } else if (action.endsWith(".action.ACTION_STOP")) {
            release();
            notifyListener(l -> l.setPlayingState(false));
            stopSelf();
        }
        // START_NOT_STICKY keeps the system from recreating the service on its own after killing
        // it.
        return START_NOT_STICKY;
    }

    private void play() {
        // Releasing first keeps a single player; when there is no current radio, the old stream
        // has still been stopped.
        release();
        RadioModel radio = manager.getCurrentRadio();
        if (radio == null) {
            return;
        }
        // Old track metadata is cleared and preparing set before the listener shows the station's
        // own info and image.
        manager.setMetadata(null);
        manager.setPreparing(true);
        notifyListener(l -> {
            l.bindRadioInfo(true);
            l.loadArtwork(radio.getImage());
            l.setPlaybackState(true);
        });
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            manager.setPreparing(false);
            mp.start();
            setPlaying(true);
            loadMetadata(radio);
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> notifyListener(l -> l.showBuffering(percent)));
        mediaPlayer.setOnCompletionListener(mp -> ended());
        // Errors end the session like completion; returning true marks the error handled, so
        // MediaPlayer does not also call the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            ended();
            return true;
        });
        // A failure in setting the source or starting preparation ends the session the same way as
        // a player error.
        try {
            mediaPlayer.setDataSource(radio.getLink());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.logD("MusicService", radio.getLink() + ": " + e);
            ended();
        }
    }

    /**
     * Reading metadata opens a network connection, so it runs on the background executor and posts
     * its result to the main handler.
     */
    private void loadMetadata(RadioModel radio) {
        AppExecutors.getInstance().backgroundExecutor().execute(() -> {
            RadioMetadata.Info info = RadioMetadata.read(radio.getLink());
            handler.post(() -> {
                // The identity check drops a result that arrives after the user has switched
                // station; a missing artwork falls back to the radio's image.
                if (info != null && radio == manager.getCurrentRadio()) {
                    manager.setMetadata(info);
                    notifyListener(l -> {
                        l.bindRadioInfo(false);
                        l.loadArtwork(info.artwork != null ? info.artwork : radio.getImage());
                    });
                }
            });
        });
    }

    private void setPlaying(boolean playing) {
        manager.setPlaying(playing);
        notifyListener(l -> l.setPlayingState(playing));
        // Removing before posting keeps a single progress chain, so repeated toggles don't speed
        // up the updates.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void ended() {
        release();
        notifyListener(l -> {
            l.setPlayingState(false);
            l.showEndedInfo();
        });
    }

    /**
     * Can run repeatedly: the null check skips a player already released, and both flags are
     * always reset.
     */
    private void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        manager.setPlaying(false);
        manager.setPreparing(false);
    }

    /**
     * The listener is read from the manager on each call; when none is set, the update is dropped.
     */
    private void notifyListener(Consumer<PlayerListener> call) {
        if (manager.getListener() != null) {
            call.accept(manager.getListener());
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
