/*
 * Sets up the union SDK and the ad manager with the app id when the process starts. A second ad
 * manager init is posted 200 ms later. Each init attempt prints its exception instead of throwing,
 * so a failed init does not stop the app from starting.
 */
package com.lorsavik.mnjsczc.vivo;

import android.app.Application;
import android.os.Handler;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class GameApp extends Application {
    private Handler handler = new Handler();
    @Override
    public void onCreate() {
        super.onCreate();
        VivoUnionSDK.initSdk(this, Constans.VIVO_APPID,false);
        try {
            VivoAdManager.getInstance().init(this, Constans.VIVO_APPID);
        } catch (Exception e) {
            System.out.println(e);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    VivoAdManager.getInstance().init(GameApp.this, Constans.VIVO_APPID);
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        },200);
    }
}
