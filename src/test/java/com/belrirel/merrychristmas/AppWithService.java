package com.belrirel.merrychristmas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import gifservice.GifServiceStub;

/**
 * Runs each test against the GIF service stand-in serving stubs/sample, reached through the JVM's
 * proxy settings, and launches the app as its host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppWithService {
    GifServiceStub service;
    GifDashBoardActivity activity;
    DatabaseHelper helper;

    @Before
    public void startService() throws IOException {
        service = new GifServiceStub(new File("stubs/sample"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
        Constant.CATEGORY = null;
        Constant.CATEGORIES = null;
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Starts the manifest's launcher activity. */
    GifDashBoardActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belrirel.merrychristmas");
        activity = Robolectric.buildActivity(GifDashBoardActivity.class, intent).setup().get();
        return activity;
    }

    /** Runs the main looper, and the clock with it, until the condition holds; fails after 20 s. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_holder);
    }

    /** Taps the item at position once the list has laid it out. */
    static void tapItem(RecyclerView list, int position) throws InterruptedException {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The grid's first GIF, opened full size once the service has filled the grid. */
    GifFullFragment openFirstGif() throws InterruptedException {
        launch();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewGifList);
        tapItem(grid, 0);
        idleUntil(() -> screen() instanceof GifFullFragment);
        return (GifFullFragment) screen();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
