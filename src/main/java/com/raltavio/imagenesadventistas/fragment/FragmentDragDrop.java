/*
 * Runs the expanded radio player screen: it copies the state of the shared RadioPlayerManager
 * singleton into the views and turns button taps into calls on the host TumaxMainActivity.
 * onViewCreated wires the listeners, reads the player UI type from the activity's config, and then
 * paints either a loading state or the current play state and artwork. The public methods
 * (setPlaybackState, showBuffering, setPlayingState, bindRadioInfo, updateProgressTime and others)
 * let callers update the screen later. Several of them return early while the activity field is
 * unset. Volume is read from and written to the music stream of the system AudioManager, and the
 * artwork spins only for UI types 3 and 6.
 */
package com.raltavio.imagenesadventistas.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raltavio.imagenesadventistas.R;
import com.raltavio.imagenesadventistas.TumaxMainActivity;
import com.raltavio.imagenesadventistas.model.RadioModel;
import com.raltavio.imagenesadventistas.model.UIConfigModel;
import com.raltavio.imagenesadventistas.ypylibs.fragment.YPYFragment;
import com.raltavio.imagenesadventistas.ypylibs.imageloader.GlideImageLoader;
import com.like.LikeButton;
import com.warkiz.widget.IndicatorSeekBar;

import unnamed.CircleTransform;
import unnamed.ConnectionUtils;
import unnamed.FragmentDragDropBinding;
import unnamed.PlayerListener;
import unnamed.RadioMetadata;
import unnamed.RadioPlayerManager;
import unnamed.ShareHelper;
import unnamed.TextFormatter;

public class FragmentDragDrop extends YPYFragment<FragmentDragDropBinding>
        implements PlayerListener, View.OnClickListener {

    private TumaxMainActivity activity;
    private CircleTransform circleTransform;
    /**
     * Music-stream audio manager, used by the volume slider listener and adjustVolume. initVolume
     * fetches its own local copy instead.
     */
    private AudioManager audioManager;

    /**
     * Current artwork rotation, kept so stopSpin can cancel it. It is null whenever nothing is
     * spinning.
     */
    private RotateAnimation spinAnimation;

    /**
     * Player UI type, replaced from the UI config in onViewCreated. Types 2, 3, 5 and 6 get
     * circular artwork, and only 3 and 6 spin it.
     */
    private int uiPlayerType = 4;

    @Override
    protected FragmentDragDropBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentDragDropBinding.inflate(inflater, container, false);
    }

    /** Espejea iconos y la barra de volumen en RTL. */
    private void applyMirroredIcons() {
        try {
            // En RTL los botones de siguiente y anterior intercambian sus iconos.
            viewBinding.btnNext.setImageResource(R.drawable.ic_skip_previous_white_36dp);
            viewBinding.btnPrev.setImageResource(R.drawable.ic_skip_next_white_36dp);
            // Mirror the volume slider so it reads right-to-left.
            viewBinding.seekVolume.setScaleX(-1f);
            viewBinding.imgVolumeDown.setScaleX(-1f);
            viewBinding.imgVolumeUp.setScaleX(-1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        viewBinding.btnClose.setOnClickListener(this);
        viewBinding.fbPlay.setOnClickListener(this);
        viewBinding.btnNext.setOnClickListener(this);
        viewBinding.btnPrev.setOnClickListener(this);
        viewBinding.btnFacebook.setOnClickListener(this);
        viewBinding.btnInstagram.setOnClickListener(this);
        viewBinding.btnWebsite.setOnClickListener(this);
        viewBinding.btnTwitter.setOnClickListener(this);
        viewBinding.btnShare.setOnClickListener(this);
        viewBinding.btnSleep.setOnClickListener(this);
    }

    @Override
    public void onViewCreated() {
        // Must be assigned first: showControls, setPlayingState, bindRadioInfo and the other
        // guarded methods do nothing while activity is null.
        activity = (TumaxMainActivity) requireActivity();

        // FAB de play/pause
        viewBinding.fbPlay.setBackgroundColor(ContextCompat.getColor(activity, R.color.float_button_color));
        viewBinding.fbPlay.setRippleColor(activity.getResources().getColor(R.color.ripple_button_color));
        viewBinding.fbPlay.setSize(FloatingActionButton.SIZE_NORMAL);

        viewBinding.imgOverlay.setVisibility(View.GONE);

        circleTransform = new CircleTransform();

        viewBinding.visualizer.setAnimationDuration(2000);
        viewBinding.visualizer.h();

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        viewBinding.seekVolume.setOnSeekChangeListener(new IndicatorSeekBar.c() {
            @Override
            public void d(IndicatorSeekBar seekBar, int progress, String text, boolean fromUserTouch) {
            }

            @Override
            public void b(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only touches reported as coming from the user write the volume. Progress set in
                // code by initVolume or adjustVolume does not pass through here a second time.
                if (fromUserTouch) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void a(IndicatorSeekBar seekBar, int progress) {
            }

            @Override
            public void c(IndicatorSeekBar seekBar) {
            }
        });

        // These run before uiPlayerType is read from the config. None of them depends on it,
        // whereas loadArtwork and startSpin below do.
        setupToolbar();
        initVolume();
        bindRadioInfo(true);

        // LikeButton favorito
        viewBinding.btnFavorite.setOnLikeListener(new com.like.c() {
            @Override
            public void a(LikeButton likeButton) {
                // The radio is looked up when the button is toggled, not when the screen was
                // bound, so it follows station changes.
                RadioModel radio = RadioPlayerManager.getInstance().getCurrentRadio();
                activity.updateFavorite(4, radio, true);
            }

            @Override
            public void b(LikeButton likeButton) {
                RadioModel radio = RadioPlayerManager.getInstance().getCurrentRadio();
                activity.updateFavorite(4, radio, false);
            }
        });

        UIConfigModel config = activity.dataManager.getUIConfig();
        // A missing config keeps the default type 4, which gives rectangular artwork with no spin.
        uiPlayerType = (config != null) ? config.getUiPlayer() : 4;

        setListeners();

        if (ConnectionUtils.isRtl()) {
            applyMirroredIcons();
        }

        // When the manager reports its service active, the loading state is shown. Otherwise the
        // controls, the play/pause state and the artwork from the current metadata are restored
        // directly.
        if (RadioPlayerManager.getInstance().isServiceActive()) {
            setPlaybackState(true);
        } else {
            showControls();
            setPlayingState(RadioPlayerManager.getInstance().isPlaying());
            RadioMetadata.Info info = RadioPlayerManager.getInstance().getMetadata();
            loadArtwork(info != null ? info.artwork : null);
        }
    }

    /** Muestra los controles y oculta el texto de estado. */
    public void showControls() {
        if (activity == null) return;
        viewBinding.layoutControls.setVisibility(View.VISIBLE);
        viewBinding.tvStatus.setVisibility(View.INVISIBLE);
    }

    /** Oculta los controles; con {@code isPreparing} muestra el indicador de carga. */
    public void setPlaybackState(boolean isPreparing) {
        try {
            if (activity == null) return;
            viewBinding.layoutControls.setVisibility(View.INVISIBLE);
            // While preparing, the status text is hidden as well, leaving only the loading
            // indicator. When not preparing, the status text takes the controls' place.
            viewBinding.tvStatus.setVisibility(isPreparing ? View.INVISIBLE : View.VISIBLE);
            if (isPreparing) {
                viewBinding.progressLoading.setVisibility(View.VISIBLE);
                viewBinding.progressLoading.show();
                if (viewBinding.visualizer.d()) viewBinding.visualizer.h();
            } else {
                // The indicator is hidden only if it was visible, so repeated calls with false are
                // harmless.
                if (viewBinding.progressLoading.getVisibility() == View.VISIBLE) {
                    viewBinding.progressLoading.hide();
                    viewBinding.progressLoading.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupToolbar() {
        try {
            if (viewBinding != null) {
                activity.setUpToolbar(viewBinding.toolbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL falls back to the default images through resetArtwork. For types 2, 3, 5
     * and 6 the image is cropped by circleTransform and gets the circular placeholder.
     */
    public void loadArtwork(String imageUrl) {
        if (viewBinding == null) return;
        if (!TextUtils.isEmpty(imageUrl)) {
            if (uiPlayerType == 2 ||
                    uiPlayerType == 3 ||
                    uiPlayerType == 5 ||
                    uiPlayerType == 6) {
                GlideImageLoader.displayImage(activity, viewBinding.imgArtwork, imageUrl, circleTransform, R.drawable.ic_big_circle_img_default);
            } else {
                GlideImageLoader.displayImage(activity, viewBinding.imgArtwork, imageUrl, R.drawable.ic_big_rect_img_default);
            }
        } else {
            resetArtwork();
        }
    }

    /**
     * Besides the default artwork, it clears the background image and hides the overlay, so no
     * stale picture from a previous station remains.
     */
    private void resetArtwork() {
        if (uiPlayerType == 2 ||
                uiPlayerType == 3 ||
                uiPlayerType == 5 ||
                uiPlayerType == 6) {
            viewBinding.imgArtwork.setImageResource(R.drawable.ic_big_circle_img_default);
        } else {
            viewBinding.imgArtwork.setImageResource(R.drawable.ic_big_rect_img_default);
        }
        viewBinding.imgBackground.setImageResource(R.drawable.background_transparent);
        viewBinding.imgOverlay.setVisibility(View.GONE);
    }

    /**
     * Does nothing when there is no current radio. With showIcons false only the texts are
     * refreshed, and the social rows and favorite state are left as they were.
     */
    public void bindRadioInfo(boolean showIcons) {
        try {
            if (activity == null) return;
            RadioModel model = RadioPlayerManager.getInstance().getCurrentRadio();
            if (model == null) return;

            String radioName = model.getName();
            viewBinding.tvRadioName.setText(radioName);
            viewBinding.tvBitrate.setText(String.format(activity.getString(R.string.format_bitrate), model.getBitRate()));

            RadioMetadata.Info info = RadioPlayerManager.getInstance().getMetadata();
            // Empty metadata falls back to station data. For example, with no stream title the
            // radio name is shown, and with no subtitle the radio's tags are shown.
            String title = (info != null && !TextUtils.isEmpty(info.title)) ? info.title : model.getName();
            String subtitle = (info != null && !TextUtils.isEmpty(info.subtitle)) ? info.subtitle : model.getTags();
            viewBinding.tvInfoTitle.setText(title);
            viewBinding.tvInfoSubtitle.setText(subtitle);

            if (showIcons) {
                String urlFacebook = model.getUrlFacebook();
                // Each social row is shown only when its URL is non-empty, matching the checks
                // onClick makes before opening a link.
                viewBinding.layoutFacebook.setVisibility(TextUtils.isEmpty(urlFacebook) ? View.GONE : View.VISIBLE);

                String urlTwitter = model.getUrlTwitter();
                viewBinding.layoutTwitter.setVisibility(TextUtils.isEmpty(urlTwitter) ? View.GONE : View.VISIBLE);

                String urlWebsite = model.getUrlWebsite();
                viewBinding.layoutWebsite.setVisibility(TextUtils.isEmpty(urlWebsite) ? View.GONE : View.VISIBLE);

                String urlInstagram = model.getUrlInstagram();
                viewBinding.layoutInstagram.setVisibility(TextUtils.isEmpty(urlInstagram) ? View.GONE : View.VISIBLE);

                // Reflejar el estado de favorito en el LikeButton
                viewBinding.btnFavorite.setLiked(model.isFavorite());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subtitle depends on connectivity: with a connection it shows the ended message, without
     * one the connection-lost message.
     */
    public void showEndedInfo() {
        try {
            if (activity == null) return;
            RadioModel model = RadioPlayerManager.getInstance().getCurrentRadio();
            if (model == null) return;

            viewBinding.tvRadioName.setText(model.getName());
            viewBinding.tvBitrate.setText(String.format(activity.getString(R.string.format_bitrate), model.getBitRate()));
            viewBinding.tvInfoTitle.setText(R.string.info_radio_ended_title);
            viewBinding.tvInfoSubtitle.setText(ConnectionUtils.isConnected(activity) ? R.string.info_radio_ended_sub : R.string.info_connection_lost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the controls with the status text and stops the spin. A percent of 0 or less leaves
     * the previous status text untouched. For example, 45 formats the buffering string with "45%".
     */
    public void showBuffering(long percent) {
        try {
            if (activity == null) return;
            viewBinding.tvStatus.setVisibility(View.VISIBLE);
            viewBinding.layoutControls.setVisibility(View.INVISIBLE);
            stopSpin();
            if (percent > 0) {
                String text = String.format(activity.getString(R.string.format_buffering), percent + "%");
                viewBinding.tvStatus.setText(text);
            }
            if (viewBinding.visualizer.d()) viewBinding.visualizer.h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateProgressTime(long millis) {
        try {
            // Values of 0 or less hide the field and reset its text to "00:00". Positive values
            // are formatted by TextFormatter.formatDuration.
            viewBinding.tvDuration.setVisibility(millis > 0 ? View.VISIBLE : View.INVISIBLE);
            viewBinding.tvDuration.setText(millis > 0 ? TextFormatter.formatDuration(millis) : "00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always brings the controls back first, then switches the FAB icon. Playing starts the spin,
     * and paused stops it.
     */
    public void setPlayingState(boolean isPlaying) {
        if (activity == null) return;
        showControls();

        viewBinding.fbPlay.setImageResource(isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
        if (isPlaying) {
            viewBinding.visualizer.a();
            startSpin();
        } else {
            viewBinding.visualizer.h();
            stopSpin();
        }
    }

    /**
     * The spin only runs for UI types 3 and 6. Other types leave the artwork still.
     */
    private void startSpin() {
        try {
            if (uiPlayerType == 3 ||
                    uiPlayerType == 6) {

                // Any earlier rotation is cancelled first, so repeated play events never stack two
                // animations on the artwork.
                stopSpin();
                // 360 × 6 degrees over 180000 ms is six turns in three minutes, one turn every 30
                // seconds, around the view's centre, repeated 1000 times.
                spinAnimation = new RotateAnimation(0f, 360f * 6, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) {
                    private boolean started = false;

                    @Override
                    public boolean getTransformation(long currentTime, Transformation outTransformation) {
                        // The start time is pinned to the first frame actually drawn, so the first
                        // turn is measured from when the artwork appears.
                        if (!started) {
                            started = true;
                            this.setStartTime(currentTime);
                        }
                        return super.getTransformation(currentTime, outTransformation);
                    }
                };

                spinAnimation.setDuration(180000);
                spinAnimation.setRepeatCount(1000);
                viewBinding.imgArtwork.startAnimation(spinAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the view's animation and cancelling the object both happen. Nulling the field marks
     * that nothing is spinning.
     */
    private void stopSpin() {
        try {
            if (viewBinding != null && spinAnimation != null) {
                viewBinding.imgArtwork.clearAnimation();
                spinAnimation.cancel();
                spinAnimation = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The spin is stopped before super.onDestroyView, while the binding still refers to the
        // artwork view.
        stopSpin();
        if (viewBinding != null) {
            viewBinding.visualizer.h();
            viewBinding.visualizer.f();
        }
        super.onDestroyView();
    }

    /** Sincroniza el SeekBar de volumen con el estado actual del AudioManager. */
    public void initVolume() {
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // The max is set before the progress, so the current level is applied against the
                // stream's real range.
                viewBinding.seekVolume.setMax(maxVolume);
                viewBinding.seekVolume.setProgress(currentVolume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the music volume by direction and clamps it to 0..max. For example, at 14 of 15 a
     * direction of +3 gives 17, which is clamped to 15. The slider and the stream are then both
     * set to that value.
     */
    public void adjustVolume(int direction) {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int newVolume = currentVolume + direction;
            if (newVolume > maxVolume) newVolume = maxVolume;
            else if (newVolume < 0) newVolume = 0;

            viewBinding.seekVolume.setProgress(newVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The current radio may be null. Its name and URLs then become null and the link buttons
        // do nothing.
        RadioModel currentRadio = RadioPlayerManager.getInstance().getCurrentRadio();
        String radioTitle = (currentRadio != null) ? currentRadio.getName() : null;
        int id = v.getId();
        if (id == R.id.btn_close) {
            activity.collapsePlayer();
        } else if (id == R.id.btn_sleep) {
            activity.showSleepDialog();
        } else if (id == R.id.btn_next) {
            // Next, previous and play share the same check: when the activity requires a
            // connection and none is present, a toast is shown instead of sending the service
            // action.
            if (activity.requireConnection && !ConnectionUtils.isConnected(activity)) {
                activity.showToast(R.string.info_connect_to_play);
            } else {
                activity.startMusicService(".action.ACTION_NEXT");
            }
        } else if (id == R.id.btn_prev) {
            if (activity.requireConnection && !ConnectionUtils.isConnected(activity)) {
                activity.showToast(R.string.info_connect_to_play);
            } else {
                activity.startMusicService(".action.ACTION_PREVIOUS");
            }
        } else if (id == R.id.fb_play) {
            if (activity.requireConnection && !ConnectionUtils.isConnected(activity)) {
                activity.showToast(R.string.info_connect_to_play);
            } else {
                activity.startMusicService(".action.ACTION_TOGGLE_PLAYBACK");
            }
        } else if (id == R.id.btn_facebook) {
            String url = (currentRadio != null) ? currentRadio.getUrlFacebook() : null;
            if (!TextUtils.isEmpty(url)) activity.openUrl(radioTitle, url);
        } else if (id == R.id.btn_instagram) {
            String url = (currentRadio != null) ? currentRadio.getUrlInstagram() : null;
            if (!TextUtils.isEmpty(url)) activity.openUrl(radioTitle, url);
        } else if (id == R.id.btn_twitter) {
            String url = (currentRadio != null) ? currentRadio.getUrlTwitter() : null;
            if (!TextUtils.isEmpty(url)) activity.openUrl(radioTitle, url);
        } else if (id == R.id.btn_website) {
            String url = (currentRadio != null) ? currentRadio.getUrlWebsite() : null;
            if (!TextUtils.isEmpty(url)) activity.openUrl(radioTitle, url);
        } else if (id == R.id.btn_share) {
            // The current radio is passed as is, even when it is null.
            ShareHelper.share(activity, currentRadio);
        }
    }
}
