/*
 * Checks the list filter in MainActivity from three inputs: typed text submitted with the IME
 * search action, the first result of a speech-recognition request, and the near-me button, which
 * turns a location into a province name. Each test narrows the rows of the current level and polls
 * rows() until the filter settles. A shadow Geocoder answers with a province for one fixed point
 * only, so the near-me test relies on its coordinates matching that point exactly.
 */
package com.apps.radiostops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Search by text and by voice, the filter's rules, and the near-me filter. */
public class SearchTest extends AppTest {

    /**
     * Sets the text and fires the search action as the keyboard's search key would.
     */
    void search(String text) {
        EditText box = main.findViewById(R.id.edt1);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theSearchActionFiltersTheCurrentLevelByTheText() {
        launch();
        // The filter applies to the entered regional level: lowercase "mineira" still matches
        // "Rádio Mineira", which also shows that case is ignored.
        enter("Rádios por estado", "Rádio Paulista");
        search("mineira");
        until(() -> rows() == 1);
        assertEquals("Rádio Mineira", title(0));
    }

    @Test
    public void theFilterIgnoresCaseAndAnEmptyTextKeepsEveryRow() {
        launch();
        // "ROCK" matches a single top-level row whatever the case, and an empty text afterwards
        // brings back all 8 rows.
        search("ROCK");
        until(() -> rows() == 1);
        assertEquals("Rádio Beta HLS", title(0));
        search("");
        until(() -> rows() == 8);
    }

    @Test
    public void searchIsRefusedWhileFavouritesShow() {
        launch();
        enter("Rádios por estado", "Rádio Paulista");
        // Switches to favourites through the navigation handler; searching there is refused with a
        // toast instead of filtering.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_fav));
        search("alfa");
        assertTrue(ShadowToast.showedToast("A busca não funciona nos favoritos"));
    }

    @Test
    public void theFirstSpokenResultFillsTheBoxAndFiltersTheList() {
        launch();
        click(R.id.imageButton);
        Intent asked = nextStarted();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // With two results, only the first one, "gama", fills the box and filters.
        ArrayList<String> heard = new ArrayList<>(java.util.Arrays.asList("gama", "alfa"));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("gama", ((EditText) main.findViewById(R.id.edt1)).getText().toString());
        until(() -> rows() == 1);
        assertEquals("Rádio Gama", title(0));
    }

    @Test
    public void withoutASpeechRecognizerAToastSaysSo() {
        launch();
        // checkActivities(true) makes starting an intent that no activity resolves throw, as it
        // would on a device without a recognizer, and the activity answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.imageButton);
        assertTrue(ShadowToast.showedToast("O seu aparelho não tem reconhecimento de voz"));
    }

    /** The device's geocoder: the province of a point in Belo Horizonte. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            // Exact double comparison: only the literal point the test feeds in gives "Minas
            // Gerais", and any other point gives an address with no admin area.
            address.setAdminArea(latitude == -19.92 && longitude == -43.94 ? "Minas Gerais" : null);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void nearMeFiltersTheRegionalListByTheProvince() {
        launch();
        enter("Rádios por estado", "Rádio Paulista");
        // Grants fine location, then enables every provider and feeds each one the same point, so
        // whichever provider the activity asks gets it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-19.92);
        here.setLongitude(-43.94);
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).simulateLocation(provider, here);
        }
        click(R.id.floatingActionButton);
        // The province is toasted and used as the filter text, leaving only "Rádio Mineira".
        assertTrue(ShadowToast.showedToast("Minas Gerais"));
        until(() -> rows() == 1);
        assertEquals("Rádio Mineira", title(0));
    }
}
