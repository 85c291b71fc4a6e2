/*
 * View binding for the fragment_drag_drop player screen, holding views found by id once, at
 * construction. The fields fall into groups: the toolbar with background, overlay and artwork
 * images; the station name, bit rate, info and status texts and an equalizer view; paired
 * container and button views for four links; the share, sleep, close and favorite actions; and the
 * playback row with loading progress, previous, next, play and volume controls. A field is null
 * when the inflated layout lacks its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.raltavio.imagenesadventistas.R;
import com.warkiz.widget.IndicatorSeekBar;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class FragmentDragDropBinding implements ViewBinding {

    private final View root;
    public final Toolbar toolbar;
    public final ImageView imgBackground;
    public final ImageView imgOverlay;
    public final ImageView imgArtwork;
    public final TextView tvRadioName;
    public final TextView tvBitrate;
    public final TextView tvInfoTitle;
    public final TextView tvInfoSubtitle;
    public final TextView tvDuration;
    public final TextView tvStatus;
    public final EqualizerView visualizer;
    /**
     * Each link has both a container field and a button field, one pair for each link getter on
     * RadioModel.
     */
    public final View layoutFacebook;
    public final View layoutTwitter;
    public final View layoutWebsite;
    public final View layoutInstagram;
    public final View btnFacebook;
    public final View btnTwitter;
    public final View btnWebsite;
    public final View btnInstagram;
    public final View btnShare;
    public final View btnSleep;
    public final View btnClose;
    public final LikeButton btnFavorite;
    public final View layoutControls;
    /**
     * ContentLoadingProgressBar from AndroidX delays showing and hiding briefly to avoid flicker.
     */
    public final ContentLoadingProgressBar progressLoading;
    public final ImageView btnPrev;
    public final ImageView btnNext;
    public final FloatingActionButton fbPlay;
    public final ImageView imgVolumeDown;
    public final ImageView imgVolumeUp;
    public final IndicatorSeekBar seekVolume;

    private FragmentDragDropBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        imgBackground = root.findViewById(R.id.img_background);
        imgOverlay = root.findViewById(R.id.img_overlay);
        imgArtwork = root.findViewById(R.id.img_artwork);
        tvRadioName = root.findViewById(R.id.tv_radio_name);
        tvBitrate = root.findViewById(R.id.tv_bitrate);
        tvInfoTitle = root.findViewById(R.id.tv_info_title);
        tvInfoSubtitle = root.findViewById(R.id.tv_info_subtitle);
        tvDuration = root.findViewById(R.id.tv_duration);
        tvStatus = root.findViewById(R.id.tv_status);
        visualizer = root.findViewById(R.id.visualizer);
        layoutFacebook = root.findViewById(R.id.layout_facebook);
        layoutTwitter = root.findViewById(R.id.layout_twitter);
        layoutWebsite = root.findViewById(R.id.layout_website);
        layoutInstagram = root.findViewById(R.id.layout_instagram);
        btnFacebook = root.findViewById(R.id.btn_facebook);
        btnTwitter = root.findViewById(R.id.btn_twitter);
        btnWebsite = root.findViewById(R.id.btn_website);
        btnInstagram = root.findViewById(R.id.btn_instagram);
        btnShare = root.findViewById(R.id.btn_share);
        btnSleep = root.findViewById(R.id.btn_sleep);
        btnClose = root.findViewById(R.id.btn_close);
        btnFavorite = root.findViewById(R.id.btn_favorite);
        layoutControls = root.findViewById(R.id.layout_controls);
        progressLoading = root.findViewById(R.id.progress_loading);
        btnPrev = root.findViewById(R.id.btn_prev);
        btnNext = root.findViewById(R.id.btn_next);
        fbPlay = root.findViewById(R.id.fb_play);
        imgVolumeDown = root.findViewById(R.id.img_volume_down);
        imgVolumeUp = root.findViewById(R.id.img_volume_up);
        seekVolume = root.findViewById(R.id.seek_volume);
    }

    public static FragmentDragDropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns parent instead of the inflated
        // layout, so getRoot and the constructor's lookups then refer to the parent.
        return new FragmentDragDropBinding(inflater.inflate(R.layout.fragment_drag_drop, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
