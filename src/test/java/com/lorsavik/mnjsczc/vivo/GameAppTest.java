/*
 * Checks the vendor SDK start-up that runs when Robolectric creates the application before the
 * test. The shared logs helper filters ShadowLog's captured lines by prefix. The test compares the
 * Vivo lines before and after the main looper is advanced.
 */
package com.lorsavik.mnjsczc.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    /** The log lines, each as its tag and message, that start with prefix, in order. */
    static List<String> logs(String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Tag and message are joined with one space before matching. So "Vivo" matches by tag
            // alone, while a longer prefix such as "VivoInterstialAd showAd" reaches into the
            // message.
            if ((item.tag + " " + item.msg).startsWith(prefix)) {
                messages.add(item.tag + " " + item.msg);
            }
        }
        return messages;
    }

    @Test
    public void startInitialisesUnionSdkThenAdManagerTwice() {
        String union = "VivoUnionSDK initSdk " + Constans.VIVO_APPID;
        String ads = "VivoAdManager init " + Constans.VIVO_APPID;
        assertEquals(Arrays.asList(union, ads), logs("Vivo"));
        // The second ads init appears only after the main looper moves forward 200 ms, so it is
        // queued on that looper with a delay of at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList(union, ads, ads), logs("Vivo"));
    }
}
