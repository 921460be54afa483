/*
 * Covers the splash screen's permission flow, with phone state always granted first. It checks
 * that storage and install permissions are requested only when missing, and what a grant, a denial
 * with rationale and a plain denial lead to. gameStarted drains the queue of started intents while
 * looking for the game activity, so it gives a meaningful answer only once per activity.
 */
package com.lorsavik.mnjsczc.vivo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * These are the permissions the splash is expected to request, in this order. The order
     * matters because the request is compared as an array.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INSTALL_PACKAGES};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity openWithPhoneStateGranted() {
        // READ_PHONE_STATE is granted before setup, so it never appears in the request and the
        // expected array stays at two entries.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static boolean gameStarted(SplashActivity splash) {
        // Each getNextStartedActivity call removes the intent it returns. This loop therefore
        // consumes every start recorded so far, and a second call returns false.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (new ComponentName(splash, UnityPlayerActivity.class).equals(i.getComponent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void allGrantedStartsTheGameAndFinishes() {
        shadowOf(app).grantPermissions(ASKED);
        SplashActivity splash = openWithPhoneStateGranted();
        assertTrue(gameStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksOnlyForMissingPermissionsAndIgnoresBack() {
        SplashActivity splash = openWithPhoneStateGranted();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        // 2 is the request code the denial tests pass back to onRequestPermissionsResult.
        assertEquals(2, request.requestCode);
        // Back is expected to be ignored while the request is pending: the splash neither finishes
        // nor starts the game.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertFalse(gameStarted(splash));
    }

    @Test
    public void denialWithRationaleClosesWithoutTheGame() {
        // A rationale flag on only the second permission is enough for the denial to close the
        // splash.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ASKED[1], true);
        SplashActivity splash = openWithPhoneStateGranted();
        splash.onRequestPermissionsResult(2, ASKED, DENIED);
        assertTrue(splash.isFinishing());
        assertFalse(gameStarted(splash));
    }

    @Test
    public void denialWithoutRationaleStillStartsTheGame() {
        SplashActivity splash = openWithPhoneStateGranted();
        // With no rationale flag, the same denial still leads to the game being started.
        splash.onRequestPermissionsResult(2, ASKED, DENIED);
        assertTrue(gameStarted(splash));
    }
}
