// Stand-in for the vivo ad SDK's interstitial: load answers onAdReady and showAd answers onAdShow,
// each later on the main thread, as from a real ad server.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.listener.IAdListener;

public class VivoInterstialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String positionId;
    private final IAdListener listener;

    public VivoInterstialAd(Activity activity, String positionId, IAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public void load() {
        Log.i("VivoInterstialAd", "load " + positionId);
        // Every load here answers onAdReady, whereas the SDK can answer onAdFailed instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        Log.i("VivoInterstialAd", "showAd " + positionId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
