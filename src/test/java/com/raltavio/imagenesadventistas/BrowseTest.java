package com.raltavio.imagenesadventistas;

import static com.raltavio.imagenesadventistas.AppHost.launch;
import static com.raltavio.imagenesadventistas.AppHost.row;
import static com.raltavio.imagenesadventistas.AppHost.tap;
import static com.raltavio.imagenesadventistas.AppHost.texts;
import static com.raltavio.imagenesadventistas.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.raltavio.imagenesadventistas.model.CategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.RadioPlayerManager;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void startShowsThreeTabsAndTheServersMenus() throws Exception {
        TumaxMainActivity activity = launch();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(texts(activity).containsAll(List.of("Radios", "Imágenes", "Artículos")));
    }

    @Test
    public void menuOpensCategoriesThenRadiosAndBackReturns() throws Exception {
        TumaxMainActivity activity = launch();
        tap(activity, "Radios", "Radios cristianas", "Radio Esperanza");
        assertEquals("Radio Esperanza", RadioPlayerManager.getInstance().getCurrentRadio().getName());
        for (int i = 0; i < 3; i++) {
            activity.onBackPressed();
            AppHost.idle(java.time.Duration.ofMillis(20));
        }
        assertTrue(texts(activity).contains("Artículos"));
        assertFalse(texts(activity).contains("Radios cristianas"));
    }

    @Test
    public void imageListShowsAdSlotPagesAndOpensImage() throws Exception {
        TumaxMainActivity activity = launch();
        tap(activity, "Imágenes", "Paisajes");
        row(activity, "Paisaje 1");
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.container_detail).requireView().findViewById(R.id.recycler_view);
        list.scrollToPosition(6);
        row(activity, "Anuncio (slot_nativo_1)");
        list.scrollToPosition(10);
        AppHost.idle(java.time.Duration.ZERO);
        activity.onBackPressed();
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        tap(activity, "Paisaje 13");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void contentOpensDetailWithTagsAndShares() throws Exception {
        TumaxMainActivity activity = launch();
        tap(activity, "Artículos", "Devocionales", "La oración de cada día");
        row(activity, "Oración, Fe");
        assertEquals("Orar es hablar con Dios como con un amigo.", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString().trim());
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://imagenesadventistas.com/oracion"));
        activity.onBackPressed();
        tap(activity, "El sábado, día de reposo");
        assertFalse(activity.findViewById(R.id.tv_tags).isShown());
    }

    @Test
    public void listShowsServerMessageOfflineAndServerErrorTextsThenRefreshes() throws Exception {
        TumaxMainActivity activity = launch();
        activity.goToCategory(new Gson().fromJson("{\"id\":99}", CategoryModel.class), 4);
        row(activity, "No se encontró el elemento 99");
        AppHost.setOnline(activity, false);
        activity.goToCategory(new Gson().fromJson("{\"id\":11}", CategoryModel.class), 4);
        row(activity, "Sin conexión a Internet");
        AppHost.setOnline(activity, true);
        AppHost.server.stop();
        AppHost.server = null;
        activity.goToCategory(new Gson().fromJson("{\"id\":11}", CategoryModel.class), 4);
        row(activity, "Error del servidor, inténtalo más tarde");
        AppHost.startServer();
        SwipeRefreshLayout swipe = activity.getSupportFragmentManager().findFragmentById(R.id.container_detail).requireView().findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        row(activity, "Radio Nuevo Tiempo");
    }
}
