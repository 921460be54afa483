/*
 * Hosts the Unity player in the act_game layout and passes it lifecycle, memory, configuration,
 * focus, key and touch events. It also owns the ad pieces: the AndroidView overlay built in
 * onCreate, two interstitials created 500 ms later, and the banner, which lives in mContainer.
 * Unity messages enter through SendMsgToNative and go to NativeBridge, which reads andview,
 * vivoAd1, vivoAd2 and handler. Back shows the second interstitial if ready and then, after 2
 * seconds, an exit dialog. Confirming goes through VivoUnionSDK.exit, and the activity finishes
 * only when that is confirmed.
 */
package com.lorsavik.mnjsczc.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class UnityPlayerActivity extends Activity implements IAdListener{
    protected UnityPlayer mUnityPlayer;
    public AndroidView andview ;
    public InterstialAd vivoAd1,vivoAd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which is why it precedes the layout setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.act_game);
        ((RelativeLayout)findViewById(R.id.unity)).addView(mUnityPlayer);
        // Needs the layout to be set, since the constructor looks up its views. mContainer is
        // assigned after this line. That works because AndroidView reaches displayBannerAD only
        // from posted or delayed callbacks, which run after onCreate returns.
        andview = new AndroidView(this);
        mContainer = findViewById(R.id.container);
        mUnityPlayer.requestFocus();

        // Until this runs, vivoAd1 and vivoAd2 are null, and NativeBridge and onBackPressed check
        // for that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vivoAd1 = new InterstialAd(UnityPlayerActivity.this, Constans.VIVO_INTERSTIAL_ID1);
                vivoAd2 = new InterstialAd(UnityPlayerActivity.this, Constans.VIVO_INTERSTIAL_ID2);
            }
        },500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent(Intent)을 호출하지 않으면, getIntent()를 호출했을때 반환값은 최초에 Activity 생성시 받았던 Intent값임. (액티비티 생성시, 생성 Intent는 getIntent()를 통해 언제든 값 확인가능)
        setIntent(intent);
    }

    // 액티비티가 종료될 때 mUnityPlayer를 해제함
    @Override
    protected void onDestroy ()
    {
        // The Unity player and the banner are released before the activity's own teardown.
        mUnityPlayer.destroy();
        closeBannerAD();
        super.onDestroy();
    }

    // 해당 액티비티가 종료되었을때(네이티브 메뉴와 같은 액티비티)  Unity에게 응답해주기 위해 필요
    @Override
    protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // 해당 액티비티가 실행되었을때 Unity에게 응답해주기 위해 필요
    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed on; other trim levels reach only the
        // superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity; all others take the normal dispatch path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    //将来自unity的信息传给对应的类处理
    public void SendMsgToNative(String param){
        // Name and single String parameter form the entry point for Unity's messages.
        NativeBridge.onReceiveUnityMsg(this,param);
    }

    /**
     * Field initializers run before onCreate, so this handler is ready there despite being
     * declared further down.
     */
    public Handler handler = new Handler();
    @Override
    public void onBackPressed() {
        // showAd(1) shows the ad after 1 ms and queues a reload. The exit dialog follows 2000 ms
        // later on top of it.
        if (vivoAd2 != null && vivoAd2.isReady){
            vivoAd2.showAd(1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExit();
                }
            },2000);
        }else {
            showExit();
        }
    }

    private void showExit(){
        new AlertDialog.Builder(this)
                .setTitle("确认退出游戏吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                exitGame();
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    public void exitGame(){
        // Cancelling leaves the game running; only the confirm callback finishes the activity.
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                finish();
            }
            @Override
            public void onExitCancel() {

            }
        });
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    private ViewGroup mContainer;
    private VivoBannerAd mVivoBanner;
    /**
     * 显示banner广告
     */
    public void displayBannerAD()
    {
        // Each call first closes the previous banner, so mContainer holds only the new one.
        closeBannerAD();
        mVivoBanner = new VivoBannerAd(this, Constans.VIVO_BANNER_ID, this);
        // This activity is the banner's listener, so the IAdListener callbacks below only log
        // banner events.
        mVivoBanner.setShowClose(true);
        mVivoBanner.setRefresh(30);
        // 获取BannerView
        View adView = mVivoBanner.getAdView();
        // 添加Banner的view
        if (adView != null)
        {
            // A null ad view leaves the container empty and hidden.
            mContainer.addView(adView);
            mContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdShow() {
        Log.i("vivo", "onAdShow");

    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClick() {
        Log.i("vivo", "onAdClick");
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClosed() {
        Log.i("vivo", "onAdClosed");
    }

    /**
     * 广告展示失败
     */
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i("xwc", "reason: "+vivoAdError);
    }

    @Override
    public void onAdReady() {
        Log.i("vivo", "onAdReady");
    }

    public void closeBannerAD(){
        // Runs even when no banner exists, leaving the container empty and hidden.
        mContainer.removeAllViews();
        mContainer.setVisibility(View.GONE);
        // mVivoBanner is null until displayBannerAD has run, and again once it is destroyed.
        if (mVivoBanner != null){
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
    }
}
