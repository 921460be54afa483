// Stand-in for the vivo ad SDK's banner: its ad view is a plain solid strip.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd {
    private final String positionId;
    private final View adView;

    /**
     * The listener is never called in this stub, unlike the SDK, which reports banner events
     * through it.
     */
    public VivoBannerAd(Activity activity, String positionId, IAdListener listener) {
        this.positionId = positionId;
        adView = new View(activity);
        adView.setBackgroundColor(Color.rgb(0xFF, 0x8F, 0x00));
        adView.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
    }

    public void setShowClose(boolean showClose) {
    }

    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        Log.i("VivoBannerAd", "destroy " + positionId);
    }
}
