/*
 * Starts the activity against a local StubServer on port 18765 and gives every media source a
 * fixed duration. Background work runs on real threads while the UI runs on Robolectric's paused
 * main looper, so waitFor alternates real sleeps with looper idling. Screens are queried and
 * driven by visible text: texts collects strings, row finds the clickable owner of a string, and
 * tap clicks a sequence of them. The server and controller live in static fields shared by tests
 * in the same JVM.
 */
package com.raltavio.imagenesadventistas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.MusicService;

// The host's part under Robolectric: the stand-in server, the media player's sources, the started music service.
public class AppHost {

    /**
     * Created once and then reused; a test may stop it and set it to null, after which startServer
     * builds a new one.
     */
    static StubServer server;
    /**
     * Cleared on every launch, so the first started intent after a launch creates a fresh service.
     */
    private static ServiceController<MusicService> service;
    /**
     * Kept so that tests can recreate the most recently launched activity.
     */
    static ActivityController<TumaxMainActivity> controller;

    static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer("stubs/data.json", 18765);
        }
    }

    public static TumaxMainActivity launch() throws Exception {
        startServer();
        // Every data source reports a 3,600,000 ms (one hour) duration and prepares after 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
        service = null;
        controller = Robolectric.buildActivity(TumaxMainActivity.class).setup();
        TumaxMainActivity activity = controller.get();
        // Returns only once "Radios" is visible, so callers start from a loaded menu.
        waitFor(() -> texts(activity).contains("Radios"));
        return activity;
    }

    public static void setOnline(Context context, boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms real sleep plus 20 ms of looper time, roughly 5 s of wall
        // time and 10 s of simulated time, and checks the condition once more before failing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(Duration.ofMillis(20));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    // Runs the main looper for that long, and hands the started intents to the music service as Android would.
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Intent intent;
        // Robolectric only records intents passed to startService, so this loop drains them in
        // order and delivers each one to a single service instance.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(MusicService.class).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        // A second idle runs whatever the service commands posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> texts(TumaxMainActivity activity) {
        List<String> texts = new ArrayList<>();
        find(activity.getWindow().getDecorView(), null, texts);
        return texts;
    }

    /**
     * Walks the tree depth first, appending the text of every shown TextView. It stops at the
     * first one whose text equals text exactly, so a null text collects everything. Because
     * isShown also checks the ancestors, the subtrees of hidden views are skipped.
     */
    private static View find(View view, String text, List<String> texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            if (texts.get(texts.size() - 1).equals(text)) {
                return view;
            }
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // The clickable view (a list row, a tab, a button) that shows this text, once it is on screen.
    public static View row(TumaxMainActivity activity, String text) throws InterruptedException {
        waitFor(() -> texts(activity).contains(text));
        View view = find(activity.getWindow().getDecorView(), text, new ArrayList<>());
        // With no clickable ancestor, the loop ends at the root, whose parent is not a View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static void tap(TumaxMainActivity activity, String... texts) throws InterruptedException {
        for (String text : texts) {
            // Idling after each click lets the next screen settle before the next text is looked
            // up.
            row(activity, text).performClick();
            idle(Duration.ofMillis(20));
        }
    }
}
