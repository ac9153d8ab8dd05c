/*
 * Runs the app end to end under Robolectric with native graphics: launches SplashScreen, follows
 * the intent it starts into MainActivity, advances about six seconds of app time, then prints the
 * toolbar title, every list row with its type, the status bar and every toast, and saves a picture
 * of the window. The catalogue server runs for the whole call and is stopped in finally even when
 * a step throws.
 */
package com.apps.radiostops;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.radiostops.model.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

import stationshost.CatalogServer;

/**
 * The start command (README): starts the catalogue stand-in, launches the app in Robolectric as
 * Android would, lets it run a few seconds and prints what the screen shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        CatalogServer.start();
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // The splash only records the intent it started; building MainActivity from that
            // intent reproduces the launch.
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Sixty rounds of 100 ms give 6 s of looper time, and the 30 ms real sleeps let
            // network and player threads deliver their results in between.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            System.out.println("== " + main.getClass().getSimpleName() + " started by " + splash.getClass().getSimpleName());
            System.out.println("toolbar: " + main.getSupportActionBar().getTitle());
            ListAdapter rows = ((android.widget.ListView) main.findViewById(R.id.listtops)).getAdapter();
            // rows is null while the list has no adapter, and then no rows are printed.
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                Movie movie = (Movie) rows.getItem(i);
                System.out.println("row: " + movie.getTitle() + " [" + movie.getType() + "]");
            }
            System.out.println("status bar: " + text(main, R.id.radioname) + " / " + text(main, R.id.txtsub)
                    + (main.findViewById(R.id.llStatusRadio).getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                // The toast's text is read from a private field of its shadow.
                System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
            }
            try {
                View screen = main.getWindow().getDecorView();
                // The bitmap has the decor view's laid-out size.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screen: target/screen.png");
            } catch (RuntimeException | LinkageError e) {
                System.out.println("no screen picture here: " + e);
            }
        } finally {
            CatalogServer.stop();
        }
    }

    private static CharSequence text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText();
    }
}
