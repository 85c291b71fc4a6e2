/*
 * Runs the app's main screen, which has three tab fragments, a stack of detail fragments in
 * container_detail and a player panel in container_player. onCreate fetches the UI config on a
 * background executor and then builds the tabs on the main thread. The navigation methods add
 * fragments to the back stack, and every back-stack change hides or shows the tab bar. Favorite
 * changes go through DataManager and then refresh the added YPYFragments. Playback hands the list
 * to RadioPlayerManager, makes sure the player fragment exists, and sends action intents to
 * MusicService, while a main-looper handler holds the sleep timer.
 */
package com.raltavio.imagenesadventistas;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.raltavio.imagenesadventistas.fragment.FragmentCategory;
import com.raltavio.imagenesadventistas.fragment.FragmentDetailContent;
import com.raltavio.imagenesadventistas.fragment.FragmentDragDrop;
import com.raltavio.imagenesadventistas.fragment.FragmentListContent;
import com.raltavio.imagenesadventistas.fragment.FragmentListImage;
import com.raltavio.imagenesadventistas.fragment.FragmentListRadio;
import com.raltavio.imagenesadventistas.fragment.FragmentTabFavorite;
import com.raltavio.imagenesadventistas.fragment.FragmentTabMenu;
import com.raltavio.imagenesadventistas.fragment.FragmentTabTheme;
import com.raltavio.imagenesadventistas.model.CategoryModel;
import com.raltavio.imagenesadventistas.model.ContentModel;
import com.raltavio.imagenesadventistas.model.ImageModel;
import com.raltavio.imagenesadventistas.model.MenuModel;
import com.raltavio.imagenesadventistas.model.RadioModel;
import com.raltavio.imagenesadventistas.model.TabFavItemModel;
import com.raltavio.imagenesadventistas.model.ThemeModel;
import com.raltavio.imagenesadventistas.ypylibs.fragment.YPYFragment;
import com.raltavio.imagenesadventistas.ypylibs.imageloader.GlideImageLoader;
import com.raltavio.imagenesadventistas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

import unnamed.ApiRequests;
import unnamed.AppExecutors;
import unnamed.DataManager;
import unnamed.MusicService;
import unnamed.RadioPlayerManager;
import unnamed.ThemeSettings;

public class TumaxMainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so it is null before that; fragments and tests read favorites through it.
     */
    public DataManager dataManager;
    public boolean requireConnection = true;
    /**
     * Fresh instances at construction; setUpTabs swaps in any fragment restored under tag "tab"
     * plus index, so array index, tab position and tag suffix always agree.
     */
    private final YPYFragment<?>[] tabs = {new FragmentTabMenu(), new FragmentTabFavorite(), new FragmentTabTheme()};
    /**
     * Bound to the main looper so the sleep task runs on the UI thread; cancelling needs this same
     * handler instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks in showSleepDialog can cancel a pending
     * timer before a new one is posted.
     */
    private final Runnable sleepTask = () -> startMusicService(".action.ACTION_STOP");
    private FragmentDragDrop fragmentDragDrop;
    private View layoutTabs;
    private View containerPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dataManager = new DataManager(this);
        layoutTabs = findViewById(R.id.layout_tabs);
        containerPlayer = findViewById(R.id.container_player);
        // Non-null only when a fragment already sits in container_player, for example one restored
        // after recreation; otherwise playRadio creates it later.
        fragmentDragDrop = (FragmentDragDrop) getSupportFragmentManager().findFragmentById(R.id.container_player);
        // Called even when the value is null; playRadio sets the listener again once it has
        // created the fragment.
        RadioPlayerManager.getInstance().setListener(fragmentDragDrop);
        // Must follow setContentView, because it looks up layout_root.
        refreshTheme();
        // Any push or pop re-evaluates whether the tab bar is visible.
        getSupportFragmentManager().addOnBackStackChangedListener(this::prepareListLayout);
        // The config request runs off the main thread; setUpTabs touches views and fragments, so
        // it is posted back with runOnUiThread. The tab bar stays empty until this finishes.
        AppExecutors.getInstance().backgroundExecutor().execute(() -> {
            dataManager.setUIConfig(ApiRequests.getUIConfig(this));
            runOnUiThread(this::setUpTabs);
        });
    }

    private void setUpTabs() {
        // The request can finish after the activity is gone, and adding tabs or committing
        // fragments then would fail.
        if (isDestroyed()) {
            return;
        }
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        int[] titles = {R.string.title_tab_menu, R.string.title_tab_favorite, R.string.title_tab_theme};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After recreation the FragmentManager has already restored the tab fragments under
            // these tags, and reusing them avoids adding a second set.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            // The first start selects tab 0. After recreation the visible restored fragment wins,
            // because a later addTab(..., true) moves the selection: with Favorites visible, i=0
            // passes true and then i=1 passes true, so tab 1 ends up selected.
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]), i == 0 || restored != null && !restored.isHidden());
            // A restored fragment keeps its own arguments and hidden state, so nothing is added or
            // hidden for it.
            if (restored != null) {
                tabs[i] = (YPYFragment<?>) restored;
                continue;
            }
            Bundle args = new Bundle();
            args.putBoolean("is_tab", true);
            tabs[i].setArguments(args);
            transaction.add(R.id.container_tab, tabs[i], "tab" + i);
            // All three fragments are added at once and only the first stays visible, so switching
            // tabs only toggles visibility and each tab keeps its state.
            if (i > 0) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
        // Registered after the tabs are built, so the selections made above fire no callback.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                for (YPYFragment<?> fragment : tabs) {
                    t.hide(fragment);
                }
                // commitNow rather than commit, so the fragment is already shown when
                // startLoadData runs on the next line.
                t.show(tabs[tab.getPosition()]).commitNow();
                tabs[tab.getPosition()].startLoadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Hides the current top fragment instead of replacing it, so its view and state survive. The
     * back-stack entry reverses both the add and the hide, which shows the previous fragment again
     * on pop; the resulting back-stack change then runs prepareListLayout.
     */
    private void pushFragment(Fragment fragment, Bundle args, String tag) {
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Gives the most recently added fragment in container_detail, which is the top of the
        // detail stack.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container_detail);
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(R.id.container_detail, fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * Runs the action at once on the calling thread, with no posting or delay.
     */
    public void runAction(Runnable action) {
        action.run();
    }

    public void prepareNavigation() {
        collapsePlayer();
    }

    /**
     * With one or more detail fragments on the back stack the tabs are GONE; after popping back to
     * a count of 0 they become VISIBLE again.
     */
    public void prepareListLayout() {
        layoutTabs.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.GONE : View.VISIBLE);
    }

    public Drawable getSupportDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    /**
     * Each divider is optional: addDivider skips a null drawable, so passing null for one
     * orientation leaves that direction undecorated.
     */
    public void setUpGridRecyclerView(RecyclerView recyclerView, int col, Drawable verticalDivider, Drawable horizontalDivider) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, col));
        addDivider(recyclerView, verticalDivider, DividerItemDecoration.VERTICAL);
        addDivider(recyclerView, horizontalDivider, DividerItemDecoration.HORIZONTAL);
    }

    public void setUpListRecyclerView(RecyclerView recyclerView, Drawable divider) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addDivider(recyclerView, divider, DividerItemDecoration.VERTICAL);
    }

    private void addDivider(RecyclerView recyclerView, Drawable drawable, int orientation) {
        if (drawable != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, orientation);
            decoration.setDrawable(drawable);
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * Only sets the fixed now-playing title; the toolbar is otherwise left as it is.
     */
    public void setUpToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.title_now_playing);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void openMenu(MenuModel menu) {
        Bundle args = new Bundle();
        args.putParcelable("extra_model", menu);
        args.putBoolean("allow_more", true);
        pushFragment(new FragmentCategory(), args, "TAG_FRAGMENT_CATEGORY");
    }

    /**
     * The type picks the list: 4 gives radios, 5 gives images, and any other value gives content.
     * The category name serves as both the fragment tag and the back-stack name.
     */
    public void goToCategory(CategoryModel category, int type) {
        Fragment fragment = type == 4 ? new FragmentListRadio() : type == 5 ? new FragmentListImage() : new FragmentListContent();
        Bundle args = new Bundle();
        args.putLong("extra_id", category.getId());
        args.putBoolean("allow_more", true);
        pushFragment(fragment, args, category.getName());
    }

    public void goToContentDetail(ContentModel content) {
        Bundle args = new Bundle();
        args.putParcelable("extra_model", content);
        pushFragment(new FragmentDetailContent(), args, "TAG_FRAGMENT_DETAIL_CONTENT");
    }

    /**
     * Shows the image in a fullscreen dialog holding a single ImageView, which Glide fills from
     * item.getImage() with a default placeholder. Tapping the image dismisses the dialog.
     */
    public void openImageDetail(String source, ImageModel item, ArrayList<ImageModel> list) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        GlideImageLoader.displayImage(this, imageView, item.getImage(), R.drawable.ic_big_rect_img_default);
        dialog.show();
    }

    public void goToImageDetail(String source, ImageModel item, ArrayList<ImageModel> list) {
        openImageDetail(source, item, list);
    }

    public void openFavoriteTab(TabFavItemModel item) {
        // The fragment class comes from the name stored in the item and is created through the
        // FragmentFactory, which throws if that class cannot be found or instantiated.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), item.getClassName());
        Bundle args = new Bundle();
        args.putInt("type", item.getType());
        args.putBoolean("offline_data", true);
        pushFragment(fragment, args, item.getFrTag());
    }

    /**
     * Sets the flag on the item, then brings the favorites list for that type into line. The item
     * is added only when absent (index < 0) and removed only when present, so repeating a call
     * never duplicates or double-removes. For example, favorite=false with the item at index 3
     * removes position 3. The cache is saved even when nothing changed. Every added YPYFragment,
     * including hidden tabs and hidden back-stack entries, is then refreshed so that every heart
     * matches.
     */
    public void updateFavorite(int type, AbstractModel item, boolean favorite) {
        if (item == null) {
            return;
        }
        item.setFavorite(favorite);
        ArrayList<AbstractModel> favorites = dataManager.getFavorites(type);
        int index = dataManager.findModelIndex(favorites, item);
        if (favorite && index < 0) {
            favorites.add(item);
        } else if (!favorite && index >= 0) {
            favorites.remove(index);
        }
        dataManager.saveCache(type);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YPYFragment) {
                ((YPYFragment<?>) fragment).notifyData();
                ((YPYFragment<?>) fragment).refreshIfNoAdapter();
            }
        }
    }

    /**
     * The list goes to RadioPlayerManager before ACTION_PLAY is sent, so the service finds it when
     * the intent arrives. The player fragment is created lazily with commitNow, so it exists and
     * is registered as the listener before playback starts. A fragment restored after recreation
     * is reused, which keeps a single player.
     */
    public void playRadio(RadioModel item, ArrayList<RadioModel> list) {
        RadioPlayerManager.getInstance().setPlayingList(list, item);
        if (fragmentDragDrop == null) {
            fragmentDragDrop = new FragmentDragDrop();
            getSupportFragmentManager().beginTransaction().add(R.id.container_player, fragmentDragDrop).commitNow();
            RadioPlayerManager.getInstance().setListener(fragmentDragDrop);
        }
        containerPlayer.setVisibility(View.VISIBLE);
        startMusicService(".action.ACTION_PLAY");
    }

    public void startPlayingList(RadioModel item, ArrayList<RadioModel> list) {
        playRadio(item, list);
    }

    /**
     * The suffix is appended to the package name, so ".action.ACTION_PLAY" becomes the package
     * name followed by ".action.ACTION_PLAY". startService creates the service if needed and
     * delivers the intent to onStartCommand.
     */
    public void startMusicService(String action) {
        startService(new Intent(this, MusicService.class).setAction(getPackageName() + action));
    }

    /**
     * Only hides the panel and does not stop playback.
     */
    public void collapsePlayer() {
        containerPlayer.setVisibility(View.GONE);
    }

    /**
     * Any choice first cancels the pending timer, so at most one is ever queued. "Off" (0 minutes)
     * only cancels. Picking item 2 gives 15 minutes, which posts sleepTask after 15 × 60000 =
     * 900000 ms; the L suffix keeps the product a long.
     */
    public void showSleepDialog() {
        int[] minutes = {0, 5, 15, 30, 60};
        String[] labels = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            labels[i] = i == 0 ? getString(R.string.title_sleep_off) : getString(R.string.format_minutes, minutes[i]);
        }
        new AlertDialog.Builder(this).setTitle(R.string.title_sleep_timer).setItems(labels, (dialog, which) -> {
            handler.removeCallbacks(sleepTask);
            if (minutes[which] > 0) {
                handler.postDelayed(sleepTask, minutes[which] * 60000L);
            }
            showToast(labels[which]);
        }).show();
    }

    public void openUrl(String title, String url) {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }

    /**
     * Without a saved theme the layout's own background stays. A color string such as "#A5D6A7"
     * parses to 0xFFA5D6A7, while an unparseable string makes Color.parseColor throw
     * IllegalArgumentException.
     */
    public void refreshTheme() {
        ThemeModel theme = ThemeSettings.getTheme(this);
        if (theme != null) {
            findViewById(R.id.layout_root).setBackgroundColor(Color.parseColor(theme.getColor()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are taken over only while the panel is visible, stepping +1 or -1 through
        // the player fragment. Returning true consumes the key, so the default volume handling
        // does not also run.
        if (containerPlayer.getVisibility() == View.VISIBLE
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            fragmentDragDrop.adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order. A visible player only collapses. Otherwise the top detail
        // fragment may consume the press, and if it does not, the default behavior pops the back
        // stack or leaves. For example, after playing from a radio list, three presses give
        // collapse, pop list, pop category.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container_detail);
        if (containerPlayer.getVisibility() == View.VISIBLE) {
            collapsePlayer();
        } else if (!(top instanceof YPYFragment) || !((YPYFragment<?>) top).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
