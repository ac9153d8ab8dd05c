/*
 * Exercises station playback in MainActivity against the ExoPlayer stub. Each test taps a row and
 * waits for the player, then checks the now-playing views, the saved "Link" preferences, the
 * notification, the two play/pause buttons, the station panel, audio focus, volume and error
 * handling. The helpers read the activity's private fields by reflection (mediaPlayer,
 * videoRenderer, audioRenderer, durationHandler, updateSeekBarTime) and the stub's state field, so
 * renaming any of them breaks these tests. The stub prepares on a background thread and posts its
 * results to the main looper, so outcomes are polled with until() instead of being asserted at
 * once.
 */
package com.apps.radiostops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Playing a station, its controls and panel, resuming, errors, audio focus and the "playing" notification. */
public class PlaybackTest extends AppTest {

    /**
     * Read fresh on each call because the activity builds a new player for each station and again
     * after an error, so a reference kept from earlier may point at a stopped player.
     */
    ExoPlayer player() {
        return ReflectionHelpers.getField(main, "mediaPlayer");
    }

    /** Taps a station and waits until its stream is ready and playing. */
    void play(String station) {
        tap(station);
        // Polled because READY reaches the activity only after the stub's preparing thread posts
        // it back to the main looper.
        until(() -> shown(main.findViewById(R.id.fabplay)) && player().getPlayWhenReady());
    }

    int icon(int id) {
        // Tells play from pause by the drawable resource the button's current image was created
        // from.
        return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int state(ExoPlayer player) {
        // The stub has no public getter for its state, so it is read by reflection; the values are
        // the STATE_ constants, for example 1 for idle and 4 for ready.
        return ReflectionHelpers.<Integer>getField(player, "state");
    }

    Notification notification() {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1; this returns null until the activity has posted it, which is why the
        // tests poll for it.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void tappingAProgressiveStationPlaysItAndShowsItInTheStatusBar() {
        launch();
        play("Rádio Alfa FM");
        assertTrue(shown(main.findViewById(R.id.llStatusRadio)));
        until(() -> text(R.id.radioname).toString().equals("Rádio Alfa FM"));
        assertEquals("Pop", text(R.id.txtsub).toString());
        assertEquals("Rádio Alfa FM", main.getSupportActionBar().getTitle());
        // The saved stream URL is the value the resume test seeds in order to restart a station.
        assertEquals(HOST + "/streams/alfa.wav", main.getSharedPreferences("Link", 0).getString("link", null));
        until(() -> notification() != null);
        assertEquals("Clique para voltar à rádio", notification().extras.getString(Notification.EXTRA_TITLE));
        run(2000);
        // The stub counts only time spent READY with playWhenReady set, so after 2000 ms of
        // playing the label must show a non-zero number of seconds.
        assertTrue(text(R.id.songDuration2).toString().matches("0 min, [1-9]\\d* seg"));
        assertTrue(shown(main.findViewById(R.id.relmusi)));
        // The progressive .wav stream gets no video renderer, while the HLS test expects one.
        assertNull(ReflectionHelpers.getField(main, "videoRenderer"));
    }

    @Test
    public void anHlsStationPlaysThroughItsManifest() {
        launch();
        play("Rádio Beta HLS");
        assertNotNull(ReflectionHelpers.getField(main, "videoRenderer"));
        assertEquals(ExoPlayer.STATE_READY, state(player()));
        ExoPlayer first = player();
        // Playing the same station again builds a new player, and the old one must be back in
        // STATE_IDLE; its stop() also bumps the stub's generation, so a late prepare result from
        // it is dropped.
        play("Rádio Beta HLS");
        assertEquals(ExoPlayer.STATE_IDLE, state(first));
    }

    @Test
    public void theBigAndTheSmallButtonToggleTogether() {
        launch();
        play("Rádio Alfa FM");
        // Pausing with either button must update both icons and the player's playWhenReady.
        click(R.id.fabplay);
        assertEquals(R.drawable.ic_play, icon(R.id.fabplay));
        assertEquals(R.drawable.ic_play_g, icon(R.id.fabPlayPause_g));
        assertTrue(!player().getPlayWhenReady());
        click(R.id.fabPlayPause_g);
        assertEquals(R.drawable.ic_pause, icon(R.id.fabplay));
        assertEquals(R.drawable.ic_pause_g, icon(R.id.fabPlayPause_g));
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void thePanelOpensTheSiteSharesAndTogglesTheFavourite() {
        launch();
        play("Rádio Alfa FM");
        click(R.id.llStatusRadio);
        run(1200);
        assertTrue(shown(main.findViewById(R.id.relmusi)));
        click(R.id.btsite);
        assertEquals(HOST + "/sites/alfa.html", nextStarted().getDataString());
        click(R.id.btshare1);
        // The share intent is wrapped in a chooser, and its text must name both the station and
        // the app's store id.
        String shared = chosen(nextStarted()).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Rádio Alfa FM") && shared.contains("id=com.apps.radiostops"));
        click(R.id.btfav);
        // The favourite is a file under external storage whose name is the station title and
        // category joined by a newline.
        java.io.File fav = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "RadiosPro/Fav/Rádio Alfa FM\nPop");
        assertTrue(fav.exists());
        assertEquals(R.drawable.ic_favc, shadowOf(main.findViewById(R.id.btfav).getBackground()).getCreatedFromResId());
        click(R.id.btfav);
        // Removing asks for confirmation; only the positive answer deletes the file and puts back
        // the unfilled icon.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(!fav.exists());
        assertEquals(R.drawable.ic_fav, shadowOf(main.findViewById(R.id.btfav).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theLastStationResumesTwoSecondsAfterStart() {
        // Seeds the "Link" preferences the way a previous session leaves them, so the activity
        // starts that station by itself after launch().
        RuntimeEnvironment.getApplication().getSharedPreferences("Link", 0).edit()
                .putString("contato", "Música e notícias 24 horas").putString("categ", "Pop")
                .putString("site", HOST + "/sites/alfa.html").putString("imagem", HOST + "/logos/alfa.png")
                .putString("titulo", "Rádio Alfa FM").putString("link", HOST + "/streams/alfa.wav").commit();
        launch();
        assertTrue(player().getPlayWhenReady());
        until(() -> shown(main.findViewById(R.id.fabplay)));
        until(() -> text(R.id.radioname).toString().equals("Rádio Alfa FM"));
        assertEquals("Rádio Alfa FM", main.getSupportActionBar().getTitle());
    }

    @Test
    public void aStationOffTheAirOffersToEmailAReport() {
        launch();
        // This station's stream cannot be opened, and the failure leads to the report dialog
        // rather than playback.
        tap("Rádio Gama");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Avisar que a rádio está fora do ar".equals(latestDialog().getTitle()));
        run(3000);
        assertEquals("Rádio fora do ar", text(R.id.radioname).toString());
        assertTrue(!player().getPlayWhenReady());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent email = chosen(nextStarted());
        // message/rfc822 marks an e-mail, and its subject carries the station as "name -
        // category".
        assertEquals("message/rfc822", email.getType());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Rádio Gama - Jazz"));
    }

    @Test
    public void aPlaybackErrorOnAnHlsStationRetriesInsteadOfAskingForAReport() {
        launch();
        play("Rádio Beta HLS");
        ExoPlayer failed = player();
        // Clears earlier dialogs so that the null check below sees only dialogs raised by the
        // injected error.
        ShadowAlertDialog.reset();
        // Delivers the error the way the player's listener would receive it; for an HLS station
        // the activity hides the button and builds a new player instead of offering a report.
        main.onPlayerError(new ExoPlaybackException(new IOException("stream lost")));
        assertTrue(!shown(main.findViewById(R.id.fabplay)));
        until(() -> player() != failed && shown(main.findViewById(R.id.fabplay)) && player().getPlayWhenReady());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The failed player must have been stopped, not left preparing.
        assertEquals(ExoPlayer.STATE_IDLE, state(failed));
    }

    @Test
    public void aManifestThatCannotBeLoadedIsToastedAndTheNextStationStillPlays() {
        launch();
        // This station's manifest cannot be loaded. The stub reports that IOException from its
        // preparing thread as a player error, and afterwards another station must still play.
        tap("Rádio Delta HLS");
        until(() -> ShadowToast.showedToast("Não foi possível reproduzir esta rádio"));
        play("Rádio Alfa FM");
    }

    @Test
    public void theElapsedTimeStopsWithTheScreen() {
        launch();
        play("Rádio Alfa FM");
        Handler clock = ReflectionHelpers.getField(main, "durationHandler");
        Runnable tick = ReflectionHelpers.getField(main, "updateSeekBarTime");
        // The elapsed-time runnable stays scheduled while playing; tearing the screen down must
        // remove it so it no longer runs against a destroyed activity.
        assertTrue(clock.hasCallbacks(tick));
        controller.pause().stop().destroy();
        assertFalse(clock.hasCallbacks(tick));
    }

    @Test
    public void aSecondStationTappedSoonAfterTheFirstCrashesNoThread() throws InterruptedException {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread, including the stub's preparing threads,
        // and is restored in finally so later tests keep the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            launch();
            tap("Rádio Alfa FM");
            tap("Rádio Alfa FM");
            // A real sleep, because the preparing threads run outside Robolectric's looper; two
            // quick taps leave two of them in flight at the same time.
            Thread.sleep(1500);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void losingAudioFocusMutesAndGainingItRestores() {
        launch();
        play("Rádio Alfa FM");
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The listener the activity passed with its latest audio-focus request.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
        Object renderer = ReflectionHelpers.getField(main, "audioRenderer");
        // In the stub the renderer's volume changes only through a MSG_SET_VOLUME message, so
        // reading 0 here shows that the activity sent one on a transient loss.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(0f, ReflectionHelpers.<Float>getField(renderer, "volume"), 0f);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, ReflectionHelpers.<Float>getField(renderer, "volume"), 0f);
    }

    @Test
    public void thePlayingNotificationLeadsBackToTheRunningScreen() {
        launch();
        play("Rádio Alfa FM");
        until(() -> notification() != null);
        // The content intent opens VoltarActionBar, which must bring the running MainActivity
        // forward with REORDER_TO_FRONT and finish itself, so no second copy of the screen is
        // created.
        Intent back = shadowOf(notification().contentIntent).getSavedIntent();
        VoltarActionBar voltar = Robolectric.buildActivity(VoltarActionBar.class, back).setup().get();
        Intent next = shadowOf(voltar).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(voltar.isFinishing());
    }

    @Test
    public void theVolumeBarSetsTheMusicVolume() {
        launch();
        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(3);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The bar's progress is applied to STREAM_MUSIC one to one, so progress 3 gives volume 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
