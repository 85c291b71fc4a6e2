/*
 * Drives the real activity end to end through AppHost against the server's data, navigating by
 * tapping visible texts. Each test launches first. Favorites and the chosen theme survive a second
 * launch() within the same test, and the RadioPlayerManager singleton lets a test read player
 * state across screens and launches.
 */
package com.raltavio.imagenesadventistas;

import static com.raltavio.imagenesadventistas.AppHost.idle;
import static com.raltavio.imagenesadventistas.AppHost.launch;
import static com.raltavio.imagenesadventistas.AppHost.row;
import static com.raltavio.imagenesadventistas.AppHost.setOnline;
import static com.raltavio.imagenesadventistas.AppHost.tap;
import static com.raltavio.imagenesadventistas.AppHost.texts;
import static com.raltavio.imagenesadventistas.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.raltavio.imagenesadventistas.model.CategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.RadioPlayerManager;

@RunWith(RobolectricTestRunner.class)
public class TumaxMainActivityTest {

    /**
     * The same singleton the activity and service use, so what it reports reflects the app's
     * playback.
     */
    private final RadioPlayerManager player = RadioPlayerManager.getInstance();

    /**
     * Calls onBackPressed directly; the idle afterwards lets the asynchronous back-stack pop
     * complete.
     */
    private static void back(TumaxMainActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.onBackPressed();
            idle(Duration.ofMillis(20));
        }
    }

    private static void click(TumaxMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ofMillis(20));
    }

    private static void heart(TumaxMainActivity activity, String name) throws InterruptedException {
        // Because row climbs to the clickable row, this findViewById searches only inside that
        // row's favorite checkbox.
        row(activity, name).findViewById(R.id.cb_favorite).performClick();
        idle(Duration.ofMillis(20));
    }

    private static View list(TumaxMainActivity activity) {
        // The top fragment in container_detail; requireView throws if that fragment has no view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_detail).requireView();
    }

    private static TumaxMainActivity play(String radio) throws Exception {
        TumaxMainActivity activity = launch();
        // Menu item, then radio list, then station: this pushes two detail fragments and shows the
        // player panel, so a later back(activity, 3) collapses the panel and pops both fragments.
        tap(activity, "Radios", "Radios cristianas", radio);
        return activity;
    }

    @Test
    public void startShowsThreeTabsAndTheServersMenus() throws Exception {
        TumaxMainActivity activity = launch();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(texts(activity).containsAll(List.of("Radios", "Imágenes", "Artículos")));
    }

    @Test
    public void recreatedScreenKeepsOneSetOfTabsAndPlayer() throws Exception {
        TumaxMainActivity activity = play("Radio Esperanza");
        // Three presses collapse the player and pop both fragments, leaving only the tabs.
        back(activity, 3);
        tap(activity, "Favoritos");
        activity = AppHost.controller.recreate().get();
        row(activity, "Radios favoritas");
        // "Radios" missing means the restored Favorites tab is still the visible one, not the
        // menu.
        assertFalse(texts(activity).contains("Radios"));
        activity.playRadio(player.getCurrentRadio(), new ArrayList<>(List.of(player.getCurrentRadio())));
        row(activity, "Radio Esperanza");
        // Three tab fragments plus one player, with no duplicates from recreation and no detail
        // fragments left.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void menuOpensCategoriesThenRadiosAndBackReturns() throws Exception {
        TumaxMainActivity activity = play("Radio Esperanza");
        assertEquals("Radio Esperanza", player.getCurrentRadio().getName());
        back(activity, 3);
        assertTrue(texts(activity).contains("Artículos"));
        assertFalse(texts(activity).contains("Radios cristianas"));
    }

    @Test
    public void imageListShowsAdSlotPagesHoldsBackAndOpensImage() throws Exception {
        TumaxMainActivity activity = launch();
        tap(activity, "Imágenes", "Paisajes");
        row(activity, "Paisaje 1");
        RecyclerView recycler = list(activity).findViewById(R.id.recycler_view);
        int[] inserted = new int[2];
        recycler.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        // Scrolling to position 6 brings the ad row into view, and the large scroll reaches the
        // end of the list to request another page.
        recycler.scrollToPosition(6);
        row(activity, "Anuncio (slot_nativo_1)");
        recycler.scrollBy(0, 10000);
        back(activity, 1);
        // The observer keeps the last insertion: a page of 4 rows starting at 11 gives 11 + 4 = 15
        // items. The single back press made during the load must not leave the list, because
        // tapping Paisaje 13 below needs it on screen.
        waitFor(() -> recycler.getAdapter().getItemCount() == 15);
        assertArrayEquals(new int[]{11, 4}, inserted);
        recycler.scrollToPosition(14);
        tap(activity, "Paisaje 13");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Matches openImageDetail, whose dialog content is one ImageView.
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void contentOpensDetailWithTagsAndShares() throws Exception {
        TumaxMainActivity activity = launch();
        tap(activity, "Artículos", "Devocionales", "La oración de cada día");
        row(activity, "Oración, Fe");
        assertEquals("Orar es hablar con Dios como con un amigo.", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString().trim());
        click(activity, R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser, and the wrapped intent's text carries the article link.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("/oracion"));
        back(activity, 1);
        tap(activity, "El sábado, día de reposo");
        // The second article has no tags, so its tag view stays hidden.
        assertFalse(activity.findViewById(R.id.tv_tags).isShown());
    }

    @Test
    public void listShowsServerMessageOfflineAndServerErrorTextsThenRefreshes() throws Exception {
        TumaxMainActivity activity = launch();
        // Type 4 opens a radio list; id 99 returns the server's own not-found text.
        activity.goToCategory(new Gson().fromJson("{\"id\":99}", CategoryModel.class), 4);
        row(activity, "No se encontró el elemento 99");
        setOnline(activity, false);
        activity.goToCategory(new Gson().fromJson("{\"id\":11}", CategoryModel.class), 4);
        row(activity, "Sin conexión a Internet");
        setOnline(activity, true);
        // With the server stopped and set to null, the next request fails, and startServer later
        // builds a new server.
        AppHost.server.stop();
        AppHost.server = null;
        activity.goToCategory(new Gson().fromJson("{\"id\":11}", CategoryModel.class), 4);
        row(activity, "Error del servidor, inténtalo más tarde");
        AppHost.startServer();
        // Pull-to-refresh is simulated by invoking SwipeRefreshLayout's private mListener through
        // reflection, so this depends on that androidx field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list(activity).findViewById(R.id.swipe_refresh_layout))).onRefresh();
        row(activity, "Radio Nuevo Tiempo");
    }

    @Test
    public void favouritesAreListedRemovedAndKeptAfterRestart() throws Exception {
        TumaxMainActivity activity = launch();
        tap(activity, "Radios", "Radios cristianas");
        heart(activity, "Radio Nuevo Tiempo");
        heart(activity, "Radio Esperanza");
        back(activity, 2);
        tap(activity, "Imágenes", "Paisajes");
        heart(activity, "Paisaje 1");
        back(activity, 2);
        tap(activity, "Artículos", "Devocionales");
        heart(activity, "La oración de cada día");
        back(activity, 2);
        tap(activity, "Favoritos", "Radios favoritas");
        // Removing the heart from the favorites list drops that row at once, through
        // updateFavorite's refresh of every fragment.
        heart(activity, "Radio Nuevo Tiempo");
        row(activity, "Radio Esperanza");
        assertFalse(texts(activity).contains("Radio Nuevo Tiempo"));

        // A second launch in the same test reads the favorites saved by the first.
        TumaxMainActivity restarted = launch();
        tap(restarted, "Favoritos", "Radios favoritas", "Radio Esperanza");
        assertEquals("Radio Esperanza", player.getCurrentRadio().getName());
        assertFalse(texts(restarted).contains("Radio Nuevo Tiempo"));
        // Two presses: the first collapses the player, the second pops the favorite radios list.
        back(restarted, 2);
        tap(restarted, "Imágenes favoritas", "Paisaje 1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        back(restarted, 1);
        tap(restarted, "Artículos favoritos", "La oración de cada día");
        row(restarted, "Oración, Fe");
        back(restarted, 2);
        tap(restarted, "Menú", "Radios", "Radios cristianas");
        // The heart in the ordinary list reflects the saved favorite.
        assertTrue(((CheckBox) row(restarted, "Radio Esperanza").findViewById(R.id.cb_favorite)).isChecked());
    }

    @Test
    public void chosenThemeColoursTheMainScreenAndIsKept() throws Exception {
        TumaxMainActivity activity = launch();
        tap(activity, "Temas", "Pradera");
        assertEquals(0xFFA5D6A7, ((ColorDrawable) activity.findViewById(R.id.layout_root).getBackground()).getColor());
        // The fresh launch shows the same color, so the choice is saved and reapplied by
        // refreshTheme.
        assertEquals(0xFFA5D6A7, ((ColorDrawable) launch().findViewById(R.id.layout_root).getBackground()).getColor());
    }

    @Test
    public void radioPlaysWithNowPlayingInfoAndControls() throws Exception {
        TumaxMainActivity activity = play("Radio Nuevo Tiempo");
        row(activity, "Cristo viene");
        assertTrue(texts(activity).containsAll(List.of("Radio Nuevo Tiempo", "128 kbps", "Heritage Singers", "Instagram")));
        waitFor(() -> activity.findViewById(R.id.tv_duration).isShown());
        click(activity, R.id.btn_website);
        assertEquals("https://nuevotiempo.org", ((Intent) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        click(activity, R.id.btn_favorite);
        // The favorite button stores the current station under type 4, the radio type, and its id
        // is 101.
        assertEquals(101, activity.dataManager.getFavorites(4).get(0).getId());
        // fb_play toggles, so pressing it while playing pauses playback.
        click(activity, R.id.fb_play);
        assertFalse(player.isPlaying());
        click(activity, R.id.btn_next);
        row(activity, "Santo, santo, santo");
        assertTrue(player.isPlaying());
        // The next station's info has no Instagram link.
        assertFalse(texts(activity).contains("Instagram"));
        click(activity, R.id.btn_prev);
        row(activity, "Cristo viene");
        AudioManager audio = activity.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The panel is visible here, so onKeyDown routes the key to adjustVolume(1), which raises
        // STREAM_MUSIC by exactly one.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(activity, R.id.btn_close);
        assertFalse(activity.findViewById(R.id.container_player).isShown());
    }

    @Test
    public void offlinePlayShowsToastAndSleepTimerStopsPlayback() throws Exception {
        TumaxMainActivity activity = play("Radio Nuevo Tiempo");
        waitFor(player::isPlaying);
        setOnline(activity, false);
        click(activity, R.id.fb_play);
        assertEquals("Conéctate a Internet para reproducir", ShadowToast.getTextOfLatestToast());
        // Offline, the play button only shows the toast and leaves playback running.
        assertTrue(player.isPlaying());
        click(activity, R.id.btn_sleep);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle(Duration.ofMinutes(4));
        assertTrue(player.isPlaying());
        idle(Duration.ofMinutes(1));
        // At five simulated minutes sleepTask sends ACTION_STOP, and AppHost.idle delivers it to
        // MusicService, which stops playback.
        assertFalse(player.isPlaying());
    }

    @Test
    public void unplayableStreamShowsEndedText() throws Exception {
        String stream = RuntimeEnvironment.getApplication().getString(R.string.url_endpoint) + "stream/999";
        // Setting that stream URL as a data source now throws, so preparing this station fails and
        // the player shows its ended text.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream), new IOException("404"));
        row(play("Radio Sin Señal"), "La radio terminó");
    }
}
