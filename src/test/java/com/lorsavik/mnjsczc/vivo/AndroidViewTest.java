package com.lorsavik.mnjsczc.vivo;

import static com.lorsavik.mnjsczc.vivo.GameAppTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AndroidViewTest {
    private static final NativeResponse WEBSITE = new NativeResponse(1, "Site", "read", null, null, 0, null);
    private UnityPlayerActivity game;

    private void open(NativeResponse... served) {
        VivoNativeAd.serve(served);
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void serveNothing() {
        VivoNativeAd.serve();
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int installBackground() {
        return shadowOf(game.findViewById(R.id.install_btn).getBackground()).getCreatedFromResId();
    }

    private void click(int... ids) {
        for (int id : ids) {
            game.findViewById(id).performClick();
        }
    }

    @Test
    public void appDownloadItemIsPreferredAndFilled() {
        open(WEBSITE, new NativeResponse(2, "App", "get it", null, null, 0, null));
        assertEquals(View.VISIBLE, visibility(R.id.app_layout));
        assertEquals(View.GONE, visibility(R.id.website_ad_layout));
        assertEquals("App", text(R.id.app_title_view));
        assertEquals("get it", text(R.id.app_desc_view));
        assertEquals(R.drawable.bg_install_btn, installBackground());
        click(R.id.install_btn, R.id.app_layout, R.id.andads);
        assertEquals(Arrays.asList("NativeResponse exposure App on " + R.id.app_layout,
                "NativeResponse click App on " + R.id.install_btn, "NativeResponse click App on " + R.id.app_layout,
                "NativeResponse click App on " + R.id.andads), logs("NativeResponse"));

        game.andview.onADLoaded(Collections.singletonList(new NativeResponse(2, "App", "", null, null, 1, null)));
        assertEquals(R.drawable.bg_detail_btn, installBackground());
    }

    @Test
    public void websiteItemFillsWebsiteLayout() {
        open(WEBSITE);
        assertEquals(View.VISIBLE, visibility(R.id.website_ad_layout));
        assertEquals(View.GONE, visibility(R.id.app_layout_root));
        assertEquals("Site", text(R.id.text_name));
        assertEquals("read", text(R.id.text_desc));
        click(R.id.website_ad_layout, R.id.andads);
        assertEquals(Arrays.asList("NativeResponse exposure Site on " + R.id.website_ad_layout,
                "NativeResponse click Site on " + R.id.website_ad_layout, "NativeResponse click Site on " + R.id.andads),
                logs("NativeResponse"));
    }

    @Test
    public void noAdOrEmptyAnswerShowsNothing() {
        open();
        game.andview.onADLoaded(new ArrayList<NativeResponse>());
        assertEquals(View.GONE, visibility(R.id.app_layout));
        assertEquals(View.GONE, visibility(R.id.website_ad_layout));
        assertEquals(View.VISIBLE, visibility(R.id.app_layout_root));
        assertTrue(logs("NativeResponse").isEmpty());
    }
}
