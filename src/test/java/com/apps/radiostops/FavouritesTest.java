/*
 * Tests favourites, which the app keeps as files named by title, a newline and genre under
 * RadiosPro/Fav in external storage. Stations are added through the long-press dialog or the btfav
 * button, listed and played from the drawer, deleted by long-press, and refused when the stored
 * title or category would put the file outside that folder.
 */
package com.apps.radiostops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Long-press options, the favourites list, and the favourite's path check. */
public class FavouritesTest extends AppTest {

    static File favourites() {
        return new File(Environment.getExternalStorageDirectory(), "RadiosPro/Fav");
    }

    void drawer(int id) {
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id);
        main.onNavigationItemSelected(item);
    }

    void addByLongPress(String station) {
        longPress(station);
        // Item 0 of the long-press dialog is "Adicionar aos favoritos".
        latestDialog().clickOnItem(0);
    }

    @Test
    public void longPressOnAStationAddsItToFavouritesOrSharesIt() {
        launch();
        longPress("Rádio Alfa FM");
        assertArrayEquals(new CharSequence[] {"Adicionar aos favoritos", "Compartilhar"}, latestDialog().getItems());
        latestDialog().clickOnItem(0);
        // The file name joins title and genre with a newline: "Rádio Alfa FM\nPop".
        assertTrue(new File(favourites(), "Rádio Alfa FM\nPop").exists());
        assertTrue(ShadowToast.showedToast("Adicionada aos favoritos"));
        longPress("Rádio Alfa FM");
        latestDialog().clickOnItem(1);
        assertTrue(chosen(nextStarted()).getStringExtra(Intent.EXTRA_TEXT).contains("''Rádio Alfa FM''"));
        // With dialogs cleared, any dialog found after the next long-press came from it, and a
        // menu row must open none.
        ShadowAlertDialog.reset();
        longPress("Rádios por estado");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theDrawerListsFavouritesAndTappingOnePlaysIt() {
        launch();
        addByLongPress("Rádio Beta HLS");
        drawer(R.id.nav_fav);
        // At the root the favourites item is refused with a toast; it works once a list from a
        // menu is showing.
        assertTrue(ShadowToast.showedToast("Escolha primeiro uma lista de rádios"));
        enter("Rádios por estado", "Rádio Paulista");
        drawer(R.id.nav_fav);
        until(() -> "Rádio Beta HLS\nRock".equals(first()));
        assertEquals(1, rows());
        tap("Rádio Beta HLS");
        // Playing shows fabplay, puts the station title in the toolbar and its stream URL in the
        // Link preferences.
        until(() -> shown(main.findViewById(R.id.fabplay)));
        assertEquals("Rádio Beta HLS", main.getSupportActionBar().getTitle());
        assertEquals(HOST + "/streams/beta/playlist.m3u8", main.getSharedPreferences("Link", 0).getString("link", null));
    }

    @Test
    public void pullingToRefreshTheFavouritesShowsThemAgain() {
        launch();
        addByLongPress("Rádio Alfa FM");
        enter("Rádios por estado", "Rádio Paulista");
        enter("Mais rádios de São Paulo", "Rádio Capital");
        main.onBackPressed();
        until(() -> "Rádio Paulista".equals(first()));
        drawer(R.id.nav_fav);
        until(() -> "Rádio Alfa FM\nPop".equals(first()));
        // Refreshing while favourites are shown must keep them rather than reload the catalogue.
        main.onRefresh();
        run(1000);
        assertEquals("Rádio Alfa FM\nPop", first());
    }

    @Test
    public void longPressDeletesAFavouriteAndTheLastOneRestartsTheScreen() {
        launch();
        addByLongPress("Rádio Alfa FM");
        addByLongPress("Rádio Gama");
        enter("Rádios por estado", "Rádio Paulista");
        drawer(R.id.nav_fav);
        until(() -> rows() == 2);
        longPress("Rádio Gama");
        // Confirming removes only that file, and the list redraws with the remaining one.
        press(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {"Rádio Alfa FM\nPop"}, favourites().list());
        assertEquals("Rádio Alfa FM\nPop", first());
        longPress("Rádio Alfa FM");
        // Deleting the last file shows a toast, starts MainActivity anew and finishes this one.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Você apagou todos os favoritos"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFavouriteWhoseNameClimbsOutOfTheFolderIsRefused() {
        launch();
        tap("Rádio Alfa FM");
        // The tap saved the station in the Link preferences; titulo is replaced here by a path
        // that climbs two folders before btfav is clicked.
        main.getSharedPreferences("Link", 0).edit().putString("titulo", "../../fora").commit();
        click(R.id.btfav);
        // RadiosPro/Fav plus "../../fora" lands at the storage root, which is where the file must
        // not appear.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "fora\nPop").exists());
        assertFalse(ShadowToast.showedToast("Adicionada aos favoritos"));
        // The category gets the same check, this time with a valid title.
        main.getSharedPreferences("Link", 0).edit().putString("titulo", "Rádio Alfa FM").putString("categ", "../../x").commit();
        click(R.id.btfav);
        assertFalse(ShadowToast.showedToast("Adicionada aos favoritos"));
    }
}
