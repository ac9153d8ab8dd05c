/*
 * Tests the catalogue screen: the root list on start, pull to refresh with its count toast, menu
 * rows that open deeper lists and save their links, the back button across three levels, and rows
 * that open the store, a web page or an email.
 */
package com.apps.radiostops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Start, refresh, menus and the way back, and the country list. */
public class CatalogueTest extends AppTest {

    @Test
    public void startLoadsTheRootCatalogueSkippingARowWithoutAKey() {
        launch();
        // The root catalogue shows 8 rows, and "Rádio sem logo" must not be one of them.
        assertEquals(8, rows());
        assertEquals("Rádio Alfa FM", title(0));
        // The row found by title must have the type "menu".
        assertEquals("menu", ((com.apps.radiostops.model.Movie) list().getAdapter().getItem(position("Rádios por estado"))).getType());
        for (int i = 0; i < 8; i++) {
            assertTrue(!title(i).equals("Rádio sem logo"));
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pullToRefreshReloadsAndToastsThePluralCount() {
        launch();
        main.onRefresh();
        // Calling onRefresh directly skips the swipe; the count toast shows the reload finished.
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("8 resultados", ShadowToast.getTextOfLatestToast());
        assertEquals(8, rows());
    }

    @Test
    public void aMenuRowLoadsItsListAndKeepsItsLinks() {
        launch();
        enter("Rádios por estado", "Rádio Paulista");
        assertEquals(4, rows());
        enter("Mais rádios de São Paulo", "Rádio Capital");
        assertTrue(ShadowToast.showedToast("3 resultados"));
        // Each menu level stores its source URL in linkmenu, link0 for the first level and link1
        // for the second.
        android.content.SharedPreferences links = main.getSharedPreferences("linkmenu", 0);
        assertEquals(HOST + "/catalog/estados.json", links.getString("link0", null));
        assertEquals(HOST + "/catalog/sao-paulo.json", links.getString("link1", null));
    }

    @Test
    public void backStepsUpFromLevelsThreeTwoAndOneAndAtTheTopAsksToClose() {
        launch();
        enter("Rádios por estado", "Rádio Paulista");
        enter("Mais rádios de São Paulo", "Rádio Capital");
        enter("Rádios de Campinas", "Rádio Campineira");
        // Back from level three returns to level two, then to level one; at level one it asks
        // whether to go back or close.
        main.onBackPressed();
        until(() -> "Rádio Capital".equals(first()));
        main.onBackPressed();
        until(() -> "Rádio Paulista".equals(first()));
        main.onBackPressed();
        assertEquals("Voltar ou fechar?", latestDialog().getTitle());
        // The negative button reloads the root catalogue instead of closing.
        press(DialogInterface.BUTTON_NEGATIVE);
        until(() -> rows() == 8);
        assertEquals("Rádio Alfa FM", title(0));
    }

    @Test
    public void closingAtTheTopFinishesTheScreen() {
        launch();
        enter("Rádios por estado", "Rádio Paulista");
        main.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aThirdLevelOfOneRowToastsTheSingularCount() {
        launch();
        enter("Rádios por estado", "Rádio Paulista");
        enter("Mais rádios de São Paulo", "Rádio Capital");
        // Clearing toasts here leaves only the third level's toast to check.
        ShadowToast.reset();
        enter("Rádios de Campinas", "Rádio Campineira");
        assertEquals("1 resultado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinkAndAnuncieRowsOpenTheStoreAWebPageAndAnEmail() {
        launch();
        tap("Rádios Plus");
        // An app row opens the store page of its package.
        assertEquals("market://details?id=com.example.radiosplus", nextStarted().getDataString());
        tap("Portal das Rádios");
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(HOST + "/sites/portal.html", page.getDataString());
        tap("Anuncie aqui");
        // The anuncie row goes through a chooser whose inner intent is an email.
        Intent email = chosen(nextStarted());
        assertEquals("message/rfc822", email.getType());
        assertEquals("Quero anunciar no app", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
