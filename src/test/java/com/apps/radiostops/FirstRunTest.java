/*
 * Drives MainActivity's first-run behaviour under Robolectric: the storage-permission dialog and
 * what granting or refusing it does, the rating dialog that appears once enough starts have been
 * counted, and the launcher shortcut broadcast. Each test builds activities with start() or the
 * inherited launch(), answers the latest dialog with press(), and then checks toasts, the
 * finishing state, saved preferences and started intents. Several start() calls in one test share
 * the application's SharedPreferences, so launch counts and one-time flags carry over from one
 * activity to the next.
 */
package com.apps.radiostops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The storage prompt and its result, the rating prompt, the home-screen shortcut. */
public class FirstRunTest extends AppTest {

    /**
     * The rating dialog's message, compared with the latest dialog's message to tell that prompt
     * apart from the others.
     */
    static final String RATE = "Precisamos que você nos ajude: avalie o app!";

    /**
     * Runs a fresh MainActivity through Robolectric's full setup (create, start, resume, visible)
     * and stores it in main, which the assertions and shadows then read.
     */
    MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    @Test
    public void theStoragePromptAsksForThePermissionAndAGrantKeepsTheScreen() {
        launch();
        assertEquals("Permissão", latestDialog().getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(112, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Robolectric only records the request, so the result is replayed by hand with the same
        // code and permission that were asked for.
        main.onRequestPermissionsResult(112, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(main.isFinishing());
        assertEquals("não", main.getSharedPreferences("permission", 0).getString("permitido", null));
    }

    @Test
    public void refusingStorageClosesTheScreen() {
        start();
        // The negative button refuses before any system request is made, and the activity toasts
        // and finishes.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowToast.showedToast("Você precisa permitir o acesso para guardar favoritos"));
        assertTrue(main.isFinishing());
        // A second activity covers the other refusal path: a denial arriving through the
        // permission result, which shows a different toast.
        start();
        main.onRequestPermissionsResult(112, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("Você precisa permitir o acesso para usar o app"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theRatingPromptComesOnlyOnceTheCounterStandsAtFourUntilItIsRated() {
        // On each of the first four starts the latest dialog must be something other than the
        // rating prompt; the fifth start is the first to show it.
        for (int i = 1; i <= 4; i++) {
            start();
            assertNotEquals(RATE, latestDialog().getMessage());
        }
        start();
        assertEquals(RATE, latestDialog().getMessage());
        // Declining only postpones the prompt, so the next start asks again.
        press(DialogInterface.BUTTON_NEGATIVE);
        start();
        assertEquals(RATE, latestDialog().getMessage());
        // Accepting opens the store page through a market URI, and after that the following start
        // no longer shows the prompt.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.apps.radiostops", nextStarted().getDataString());
        start();
        assertNotEquals(RATE, latestDialog().getMessage());
    }

    @Test
    public void aHomeScreenShortcutToTheLauncherIsAddedOnce() {
        // Two starts but only one INSTALL_SHORTCUT broadcast is expected, so the second launch
        // must not add the shortcut again.
        start();
        start();
        // Collects every broadcast the application sent and keeps those with the launcher's
        // install-shortcut action.
        List<Intent> shortcuts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()))
                .collect(Collectors.toList());
        assertEquals(1, shortcuts.size());
        assertEquals("Rádios Tops", shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent opens = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut opens SplashScreen, not MainActivity.
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
    }
}
