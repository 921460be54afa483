// Stand-in for the vivo ad SDK's native ad: loadAd answers, later on the main thread, with the
// items handed to serve() beforehand, or with onNoAD when there are none.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VivoNativeAd {
    private static List<NativeResponse> served = Collections.emptyList();
    private final NativeAdListener listener;

    /**
     * positionId is ignored here, so every request gets the same served items, unlike the SDK,
     * which requests ads for that position.
     */
    public VivoNativeAd(Activity activity, String positionId, NativeAdListener listener) {
        this.listener = listener;
    }

    public static void serve(NativeResponse... items) {
        served = Arrays.asList(items);
    }

    public void loadAd() {
        final List<NativeResponse> items = served;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (items.isEmpty()) {
                    listener.onNoAD(new AdError("no ad"));
                } else {
                    listener.onADLoaded(items);
                }
            }
        });
    }
}
