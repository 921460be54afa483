/*
 * Drives a full cold start under Robolectric. It resolves the launcher activity from the package
 * manager, grants every permission it asks for, then builds the game activity from the intent the
 * splash started. It samples that screen every 100 ms of main-looper time for 10 s. Each distinct
 * screen state is printed and recorded through show, and the final assertion pins the whole
 * timeline from splash to banner.
 */
package com.lorsavik.mnjsczc.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the app as the phone would and prints what the screen shows at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final List<String> steps = new ArrayList<>();

    private void show(String step) {
        System.out.println(step);
        steps.add(step);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensTheGameThroughSplashCountdownAndBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component names the launcher activity. The cast is needed because
        // Class.forName returns an unbounded Class.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        show("launcher: " + launcher.getSimpleName());

        // The user allows every permission asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Granting on the shadow application as well as passing the granted array keeps any later
        // permission check in agreement with the result.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // Robolectric only records the started intent, so the game activity has to be built from
        // that intent here.
        Intent started = shadowOf(splash).getNextStartedActivity();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, started).setup().get();
        show("game: " + started.getComponent().getShortClassName() + ", splash finished: " + splash.isFinishing());
        View ads = game.findViewById(R.id.andads);
        Button jumper = game.findViewById(R.id.jumper);
        ViewGroup container = game.findViewById(R.id.container);
        String shown = "";
        // This takes 101 samples at 0, 100, …, 10000 ms. The state is read before each idle, so a
        // change made during an idle step is seen at the next multiple of 100 ms.
        for (int ms = 0; ms <= 10000; ms += 100) {
            // Checks go in priority order: the splash view if shown, else the jumper's label while
            // the ad overlay is visible, else the count of banner views.
            String now = game.findViewById(R.id.andsplash).isShown() ? "splash shown"
                    : ads.getVisibility() == View.VISIBLE ? jumper.getText().toString()
                    : "ad overlay gone, banners in container: " + container.getChildCount();
            if (!now.equals(shown)) {
                shown = now;
                // Integer division floors to whole seconds. For example, a change first seen at
                // 3400 ms prints as "3 s".
                show(ms / 1000 + " s: " + now);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // Expected: the splash for about 3 s, then a skip countdown from 5 to 1, one step per
        // second, then the overlay gone at 8 s with one banner view in the container.
        assertEquals(Arrays.asList("launcher: SplashActivity", "game: .UnityPlayerActivity, splash finished: true",
                "0 s: splash shown", "3 s: 跳过5", "4 s: 跳过4", "5 s: 跳过3", "6 s: 跳过2", "7 s: 跳过1",
                "8 s: ad overlay gone, banners in container: 1"), steps);
    }
}
