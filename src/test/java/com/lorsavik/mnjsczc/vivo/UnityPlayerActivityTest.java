/*
 * Exercises the game activity against the stub SDKs, reading results from its views and from the
 * log lines the stubs write. A fresh activity is built in the field initialiser for each test, so
 * startup work, including the first native ad request, runs before any test body. The helpers send
 * Unity's JSON messages through SendMsgToNative, advance the paused main looper, and queue native
 * ad answers. The @After hook resets the static served list, so one test's items don't leak into
 * the next.
 */
package com.lorsavik.mnjsczc.vivo;

import static com.lorsavik.mnjsczc.vivo.GameAppTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * This is Unity's request to show the first interstitial, with the method name spelled as the
     * activity matches it.
     */
    private static final String ONE = "{\"method\":\"interstial\",\"show\":\"one\"}";
    private static final String ID1 = Constans.VIVO_INTERSTIAL_ID1;
    private static final String ID2 = Constans.VIVO_INTERSTIAL_ID2;
    /**
     * A native item of ad type 1 with appStatus 0 and no urls or logo. The tests expect this type
     * to fill the website layout.
     */
    private static final NativeResponse WEBSITE = new NativeResponse(1, "Site", "read", null, null, 0, null);
    private final ActivityController<UnityPlayerActivity> controller =
            Robolectric.buildActivity(UnityPlayerActivity.class);
    /**
     * setup drives the activity through create, start and resume, so the player's start and resume
     * lines already exist when each test begins.
     */
    private final UnityPlayerActivity game = controller.setup().get();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void unity(String json) {
        // idle(0) runs whatever main-thread work the message posted without moving the clock, so
        // any delayed step still needs an explicit idle.
        game.SendMsgToNative(json);
        idle(0);
    }

    private View view(int id) {
        return game.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The ad SDK answers a new native ad request with these items. */
    private void nativeAd(NativeResponse... items) {
        // serve must come before loadAD, because the stub copies the served list at the moment of
        // the request.
        VivoNativeAd.serve(items);
        game.andview.loadAD();
        idle(0);
    }

    @After
    public void serveNoNativeAd() {
        // The served list is static. Without this reset, the next test's startup request would
        // receive this test's items instead of onNoAD.
        VivoNativeAd.serve();
    }

    private int installBackground() {
        // Gives the drawable resource the install button's background was created from, which
        // tells the install style apart from the detail style.
        return shadowOf(view(R.id.install_btn).getBackground()).getCreatedFromResId();
    }

    private void click(int... ids) {
        for (int id : ids) {
            view(id).performClick();
        }
    }

    @Test
    public void playerSitsInUnityViewAndGetsLifecycleAndInput() {
        // The player view must be the first child of the unity container.
        assertSame(game.mUnityPlayer, ((ViewGroup) view(R.id.unity)).getChildAt(0));
        controller.windowFocusChanged(true);
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // Three memory calls are made here, but the expected log holds only two lowMemory lines,
        // so one of them does not reach the player.
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Built from characters, this event is ACTION_MULTIPLE with KEYCODE_UNKNOWN. Across both
        // key dispatches, the expected log shows only one injectEvent KeyEvent.
        game.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        controller.pause().stop().destroy();
        // "configurationChanged 2" is ORIENTATION_LANDSCAPE's value. Each captured line begins
        // with "Unity " (six characters), which substring(6) drops.
        assertEquals(Arrays.asList("start", "resume", "windowFocusChanged true", "configurationChanged 2",
                "lowMemory", "lowMemory", "injectEvent MotionEvent", "injectEvent MotionEvent",
                "injectEvent KeyEvent", "pause", "stop", "destroy"),
                logs("Unity ").stream().map(line -> line.substring(6)).collect(Collectors.toList()));
    }

    @Test
    public void unityClosesSplashOnceAndJumperSkipsToBanner() {
        assertTrue(view(R.id.andsplash).isShown());
        unity("{\"method\":\"close\",\"screen\":\"splash\"}");
        assertEquals(View.GONE, view(R.id.andsplash).getVisibility());
        assertEquals("跳过5", text(R.id.jumper));
        idle(3500); // the timed close finds the splash gone and starts no second countdown
        // At 3.5 s after the close, the label has moved from 5 to 2, so the countdown steps once a
        // second.
        assertEquals("跳过2", text(R.id.jumper));
        view(R.id.jumper).performClick();
        // A click on the jumper ends the countdown at once, hides the overlay and leaves one
        // banner view in the container.
        assertEquals(View.GONE, view(R.id.andads).getVisibility());
        assertEquals(1, ((ViewGroup) view(R.id.container)).getChildCount());
    }

    @Test
    public void interstitialsLoadAfter500msAndShowOnUnityRequest() {
        unity(ONE);
        assertNull(game.vivoAd1);
        // Both interstitial slots are created and loaded only after 500 ms, which is why vivoAd1
        // was still null and the early request logged nothing.
        idle(500);
        unity(ONE);
        idle(300);
        unity("{\"method\":\"interstial\",\"show\":\"two\"}");
        idle(300);
        // This is a failure for slot one reported straight to the listener. The expected log then
        // ends with a fresh load of ID1 and no further show of it.
        game.vivoAd1.onAdFailed(new VivoAdError("timeout"));
        unity(ONE);
        idle(300);
        String log = "VivoInterstialAd ";
        assertEquals(Arrays.asList(log + "load " + ID1, log + "load " + ID2, log + "load " + ID1,
                log + "showAd " + ID1, log + "load " + ID2, log + "showAd " + ID2, log + "load " + ID1),
                logs(log));
    }

    @Test
    public void unityShowsAndClosesBanner() {
        ViewGroup container = (ViewGroup) view(R.id.container);
        unity("{\"method\":\"banner\",\"show\":\"show\"}");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        unity("{\"method\":\"banner\",\"show\":\"hide\"}");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // Hiding destroys the banner object, as its single destroy line shows, and empties the
        // container.
        assertEquals(Collections.singletonList("VivoBannerAd destroy " + Constans.VIVO_BANNER_ID),
                logs("VivoBannerAd"));
    }

    @Test
    public void backShowsReadyInterstitialThenExitDialog() {
        // With no interstitial loaded yet, back opens the exit dialog at once, and its negative
        // button keeps the game running.
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(game.isFinishing());

        // Once the slots have loaded after 500 ms, back is expected to show slot two's
        // interstitial first.
        idle(500);
        game.onBackPressed();
        idle(1);
        assertEquals("VivoInterstialAd showAd " + ID2, logs("VivoInterstialAd showAd").get(0));
        // The latest dialog is still the first one, so no new exit dialog appears straight after
        // the interstitial is shown.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // After about two more seconds, a new exit dialog is expected, and its positive button
        // finishes the activity.
        idle(2000);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(game.isFinishing());
    }

    @Test
    public void messagesBetweenUnityAndNative() throws Exception {
        // The JSON text is sent to the NativeBridge object's RecvMsgFromNative method.
        NativeBridge.sendMsgToUnity(new JSONObject().put("score", 3));
        assertEquals("Unity UnitySendMessage NativeBridge RecvMsgFromNative {\"score\":3}",
                logs("Unity UnitySendMessage").get(0));

        // Text that isn't JSON must be dropped without an exception and must change no view: the
        // splash stays shown and the banner container stays gone.
        unity("not json");
        assertTrue(view(R.id.andsplash).isShown());
        assertEquals(View.GONE, view(R.id.container).getVisibility());
    }

    @Test
    public void nativeAppDownloadItemIsPreferredAndFilled() {
        // The website item comes first in the list, yet the app item of ad type 2 is shown, so the
        // download type wins over list order.
        nativeAd(WEBSITE, new NativeResponse(2, "App", "get it", null, null, 0, null));
        assertEquals(View.VISIBLE, view(R.id.app_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.website_ad_layout).getVisibility());
        assertEquals("App", text(R.id.app_title_view));
        assertEquals("get it", text(R.id.app_desc_view));
        // An appStatus of 0 gives the install background.
        assertEquals(R.drawable.bg_install_btn, installBackground());
        // Every click, whether on the button, the layout or the overlay, is reported to the item
        // along with the clicked view. Exposure is reported once, on the app layout, when the item
        // is bound.
        click(R.id.install_btn, R.id.app_layout, R.id.andads);
        String log = "NativeResponse click App on ";
        assertEquals(Arrays.asList("NativeResponse exposure App on " + R.id.app_layout, log + R.id.install_btn,
                log + R.id.app_layout, log + R.id.andads), logs("NativeResponse"));

        // Calling onADLoaded directly with an appStatus of 1 rebinds the item and switches the
        // button to the detail background.
        game.andview.onADLoaded(Collections.singletonList(new NativeResponse(2, "App", "", null, null, 1, null)));
        assertEquals(R.drawable.bg_detail_btn, installBackground());
    }

    @Test
    public void nativeWebsiteItemFillsWebsiteLayout() {
        nativeAd(WEBSITE);
        assertEquals(View.VISIBLE, view(R.id.website_ad_layout).getVisibility());
        // For a website item the whole app block is hidden, whereas with no ad it stays visible.
        assertEquals(View.GONE, view(R.id.app_layout_root).getVisibility());
        assertEquals("Site", text(R.id.text_name));
        assertEquals("read", text(R.id.text_desc));
        click(R.id.website_ad_layout, R.id.andads);
        String log = "NativeResponse click Site on ";
        assertEquals(Arrays.asList("NativeResponse exposure Site on " + R.id.website_ad_layout,
                log + R.id.website_ad_layout, log + R.id.andads), logs("NativeResponse"));
    }

    @Test
    public void noNativeAdOrAnEmptyAnswerShowsNothing() {
        // The startup request found nothing served, so the stub answered onNoAD with "no ad" and
        // the activity logged it.
        assertEquals(Collections.singletonList("AndroidView onNoAD:no ad"), logs("AndroidView"));
        // An empty list sent straight to onADLoaded, which the stub itself never sends, must show
        // neither layout and report nothing.
        game.andview.onADLoaded(Collections.<NativeResponse>emptyList());
        assertEquals(View.GONE, view(R.id.app_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.website_ad_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.app_layout_root).getVisibility());
        assertTrue(logs("NativeResponse").isEmpty());
    }
}
