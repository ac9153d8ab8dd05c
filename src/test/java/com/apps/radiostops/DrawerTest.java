/*
 * Drives the drawer and toolbar items by calling the activity's handlers directly, with items
 * taken from the NavigationView menu or built with RoboMenuItem. The timer tests move the main
 * looper clock by minutes to reach the countdown's end and read the player from MainActivity's
 * private mediaPlayer field by reflection.
 */
package com.apps.radiostops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The toolbar's and the drawer's items: sleep timer, share, other apps, country list; ads and analytics. */
public class DrawerTest extends AppTest {

    void drawer(int id) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id));
    }

    /** Picks a duration in the timer's list and returns the countdown dialog. */
    AlertDialog pickTimer(int item) {
        // The first dialog lists the durations; picking one opens the countdown dialog, which is
        // then the latest one.
        latestDialog().clickOnItem(item);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theSleepTimerStopsThePlayerBeepsNotifiesAndCloses() {
        launch();
        tap("Rádio Alfa FM");
        // Waits until the tapped station's player is set to play.
        until(() -> ReflectionHelpers.<ExoPlayer>getField(main, "mediaPlayer").getPlayWhenReady());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_timer));
        assertEquals("Temporizador", latestDialog().getTitle());
        pickTimer(0);
        assertTrue(MainActivity.isRunning);
        // Five minutes of looper time, the first duration in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        ExoPlayer player = ReflectionHelpers.getField(main, "mediaPlayer");
        assertFalse(player.getPlayWhenReady());
        assertFalse(MainActivity.isRunning);
        // The end beep is main.mp, which device() makes a 300 ms sound.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main.mp).getState());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The end notification has id 1, and tapping it goes through SplashScreen.
        Notification done = shadowOf(manager).getNotification(1);
        assertEquals("O temporizador terminou e a rádio foi desligada", done.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashScreen.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
        // One more second lets the screen close itself.
        run(1000);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theTimerDurationsMatchTheirLabelsAndCancelStopsTheCountdown() {
        launch();
        int[] minutes = {5, 15, 30, 45, 60, 90, 120};
        for (int i = 0; i < minutes.length; i++) {
            drawer(R.id.nav_timer);
            // Item i is labelled with minutes[i]; item 0 reads "5 minutos".
            assertEquals(minutes[i] + " minutos", latestDialog().getItems()[i].toString());
            AlertDialog countdown = pickTimer(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After one second a 5 minute timer reads "Tempo restante: 4 min, 59 sec".
            assertEquals("Tempo restante: " + (minutes[i] - 1) + " min, 59 sec", shadowOf(countdown).getMessage().toString());
            // The countdown's positive button cancels it, which clears isRunning.
            countdown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(MainActivity.isRunning);
        }
        // 121 minutes is past the longest duration, 120, so a countdown still running would have
        // closed the screen by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSecondTimerIsRefusedWhileOneRuns() {
        launch();
        drawer(R.id.nav_timer);
        pickTimer(0);
        drawer(R.id.nav_timer);
        // The first timer still runs, so choosing another duration is refused with a toast reading
        // "timer".
        latestDialog().clickOnItem(1);
        assertTrue(ShadowToast.showedToast("timer"));
    }

    @Test
    public void sharingTheAppNeedsALastStation() {
        launch();
        drawer(R.id.nav_share);
        // Before any station is tapped there is nothing to share.
        assertTrue(ShadowToast.showedToast("Toque uma rádio antes de compartilhar"));
        tap("Rádio Alfa FM");
        drawer(R.id.nav_share);
        Intent share = chosen(nextStarted());
        assertEquals("Ouça esta rádio", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text quotes the station title between doubled single quotes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("''Rádio Alfa FM''"));
    }

    @Test
    public void otherAppsOpensTheStoresListOfThePublishersApps() {
        launch();
        drawer(R.id.nav_apps);
        Intent apps = nextStarted();
        assertEquals(Apps.class.getName(), apps.getComponent().getClassName());
        // Building Apps with the captured intent runs its onCreate, which starts the store search
        // and finishes.
        Apps screen = Robolectric.buildActivity(Apps.class, apps).setup().get();
        // app_name arrives percent-encoded in the query.
        assertEquals("market://search?q=pub:R%C3%A1dios%20Tops", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCountryListGoesBackToTheRootCatalogue() {
        launch();
        enter("Rádios por estado", "Rádio Paulista");
        drawer(R.id.nav_country);
        // From a state list the country item brings back the 8 root rows.
        until(() -> ShadowToast.showedToast("8 resultados"));
        assertEquals("Rádio Alfa FM", title(0));
    }

    @Test
    public void adsAndAnalyticsRunAgainstTheirStandIns() throws InterruptedException {
        launch();
        drawer(R.id.nav_timer);
        pickTimer(0);
        // A real 2.5 s sleep, then idling, gives work done outside the main looper time to finish
        // before the logs are read.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        drawer(R.id.nav_apps);
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        // Both event names, from the timer and from the apps item, must appear among the logs
        // under the FirebaseAnalytics tag.
        assertTrue(events, events.contains("btMenuTemporizador") && events.contains("btNavApps"));
    }
}
