/*
 * Wraps one interstitial position. The constructor starts a load, and onAdReady sets isReady.
 * showAd shows the ad after a delay, clears the flag and queues a reload. The SDK object is
 * created once and reused for every load. NativeBridge and the activity's back handler read
 * isReady directly to choose between showing and loading.
 */
package com.lorsavik.mnjsczc.vivo;

import android.util.Log;

import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class InterstialAd implements IAdListener {
    private VivoInterstialAd mVivoInterstialAd;
    private String id;
    UnityPlayerActivity ctx;

    public boolean isReady = false;

    public InterstialAd(UnityPlayerActivity ctx, String id) {
        this.id = id;
        this.ctx = ctx;
        loadAd();
    }

    public void loadAd(){
        // An ad that is already loaded is not requested again.
        if (isReady){
            return;
        }

        if (mVivoInterstialAd == null){
            mVivoInterstialAd = new VivoInterstialAd(ctx, id, this);
        }
        mVivoInterstialAd.load();
        isReady = false;
    }

    public void showAd(int ms){
        // A call made while no ad is ready does nothing at all, with no show and no reload.
        if (isReady){
            ctx.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVivoInterstialAd.showAd();
                }
            },ms);
            // Clearing the flag before the delayed show means a second call inside the delay does
            // nothing. It also lets the queued loadAd pass its early-return check.
            isReady = false;
            ctx.handler.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }

    @Override
    public void onAdReady() {
        Log.i("vivo", "onAdReady1");
        isReady  = true;
    }

    @Override
    public void onAdShow() {
        Log.i("vivo", "onAdShow1");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // With the flag cleared, callers such as NativeBridge take the loadAd path on their next
        // request.
        isReady = false;
        Log.i("vivo", "reason: "+vivoAdError);
    }

    @Override
    public void onAdClick() {
        Log.i("vivo", "onAdClick");
    }

    @Override
    public void onAdClosed() {
        Log.i("vivo", "onAdClosed1");
    }
}
