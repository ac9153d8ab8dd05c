/*
 * Base class for the app's Robolectric tests: starts the catalogue server once per class, launches
 * the app as the launcher would and drives time by hand. Subclasses call launch first, then find,
 * tap and long-press rows by title through helpers that read the ListView's adapter, and use run
 * or until to advance the main looper while background threads work.
 */
package com.apps.radiostops;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.radiostops.model.Movie;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stationshost.CatalogServer;

/** What the tests share: the catalogue stand-in, the app launched as Android launches it, and the clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Base of the catalogue URLs the app stores; tests compare saved links and intents against it.
     */
    static final String HOST = "http://stations-host.example";

    ActivityController<MainActivity> controller;
    MainActivity main;

    @BeforeClass
    public static void startCatalogue() throws IOException {
        CatalogServer.start();
    }

    @AfterClass
    public static void stopCatalogue() {
        CatalogServer.stop();
    }

    @Before
    public void device() {
        // isRunning is static, so it is set back before each test.
        MainActivity.isRunning = false;
        // the device's media framework: any sound resource plays for 300 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The launcher activity, then the activity it starts, past its 2 s resume, with the root catalogue loaded. */
    MainActivity launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        run(2100);
        until(() -> first() != null);
        return main;
    }

    /** Runs the main looper for ms of app time while Volley's and the player's threads work. */
    static void run(long ms) {
        // Steps of 50 ms: run(2100) is 42 steps, and a value that isn't a multiple of 50 rounds
        // up, so run(120) advances 150 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep lets other threads post their results before the next step.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void until(BooleanSupplier condition) {
        // At most 300 rounds, 15 s of looper time; the condition is checked once more after the
        // loop so a timeout fails with a message.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            run(50);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    ListView list() {
        return main.findViewById(R.id.listtops);
    }

    int position(String title) {
        for (int i = 0; i < rows(); i++) {
            // Prefix match, so the favourite "Rádio Beta HLS\nRock" is found by its title alone;
            // the first match wins.
            if (title(i).startsWith(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    void tap(String title) {
        int p = position(title);
        // Passes no view and uses the position as the row id, which is what both adapters return
        // as ids.
        list().performItemClick(null, p, p);
    }

    void longPress(String title) {
        int p = position(title);
        // Calls the long-click listener directly instead of simulating a touch.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, p, p);
    }

    /** Taps a menu row and waits for its list. */
    void enter(String menu, String firstRow) {
        tap(menu);
        until(() -> firstRow.equals(first()));
    }

    /** The first row's title, or null while the list is empty. */
    String first() {
        return rows() == 0 ? null : title(0);
    }

    /** A catalogue row's title, or a favourite's file name. */
    String title(int i) {
        Object item = list().getAdapter().getItem(i);
        // Favourite rows are plain strings, so anything that isn't a Movie is read through
        // toString.
        return item instanceof Movie ? ((Movie) item).getTitle() : item.toString();
    }

    int rows() {
        return list().getAdapter() == null ? 0 : list().getAdapter().getCount();
    }

    CharSequence text(int id) {
        return ((TextView) main.findViewById(id)).getText();
    }

    int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    void click(int id) {
        main.findViewById(id).performClick();
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs what the button's handler posted before the test looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowAlertDialog latestDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    static Intent chosen(Intent chooser) {
        // A chooser carries the intent it offers in EXTRA_INTENT; this returns that inner intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
