/*
 * Runs the game's opening overlay: a splash view, then a native ad panel with a countdown skip
 * button, and after that the banner. The constructor finds the views and queues the ad request. It
 * also hides the splash after 3 seconds, unless Unity closes it sooner. closeSplash starts a
 * one-second countdown, and the countdown or the skip button ends in closeAdsView, which hides the
 * overlay and asks the activity for a banner. The ad itself arrives in onADLoaded, which picks one
 * response. showAD then draws it in the app-download or website layout and reports its exposure
 * and clicks.
 */
package com.lorsavik.mnjsczc.vivo;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.androidquery.AQuery;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

//原生广告
public class AndroidView implements NativeAdListener {

    String TAG = "AndroidView";
    /**
     * The countdown seed. The first tick decrements before showing, so 6 gives the labels 5, 4, 3,
     * 2, 1 one second apart, and the overlay closes when the count reaches 0.
     */
    private int timer = 6;
    /**
     * Built with no looper argument, so it posts to the thread that runs the constructor, which is
     * the activity's onCreate on the UI thread. Both closeSplash and the countdown run through
     * this handler.
     */
    public Handler handler = new Handler();

    private VivoNativeAd mVivoNativeAd;
    /**
     * The chosen ad. onADLoaded sets it, and showAD and every click listener read it, reporting
     * clicks against it.
     */
    private NativeResponse adItem;
    private ViewGroup mAppDownloadAdView;
    /**
     * 网站
     */
    private View mWebSiteAdView;
    private View app_layout_root;
    private View andsplash;
    private View andads;
    private Button jumper;
    protected AQuery mAQuery;
    UnityPlayerActivity ctx;
    public AndroidView(UnityPlayerActivity ctx) {
        this.ctx = ctx;
        //初始化原生广告试图
        andsplash = ctx.findViewById(R.id.andsplash);
        andads = ctx.findViewById(R.id.andads);
        app_layout_root = ctx.findViewById(R.id.app_layout_root);
        mWebSiteAdView = ctx.findViewById(R.id.website_ad_layout);
        mAppDownloadAdView = ctx.findViewById(R.id.app_layout);
        mAQuery =new AQuery(ctx);
        jumper= ctx.findViewById(R.id.jumper);
        // Posting defers the ad request until the constructor and the activity's onCreate have
        // returned.
        ctx.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                    loadAD();
            }
        });

        // Skipping hides the overlay and shows the banner. A countdown already running sees the
        // overlay gone on its next tick and stops.
        jumper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goGame();
            }
        });

        //3秒开屏关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs even if Unity has already closed the splash; closeSplash ignores the second
                // request.
                closeSplash();
            }
        },3000);
    }

    public void closeSplash(){
        //关闭开屏广告，开始倒计时，倒计时结束后加载banner
        handler.post(new Runnable() {
            @Override
            public void run() {
                // isShown is false once the splash is GONE. So only the first of the timer call
                // and Unity's close request starts the countdown.
                if(andsplash.isShown()){
                    andsplash.setVisibility(View.GONE);
                    startNativeAds();
                }

            }
        });
    }

    private void startNativeAds(){
        startTimer();
    }

    /**
     * Reschedules itself every 1000 ms until timer reaches 0, or stops once the ad overlay is gone
     * (skipped with the jumper). timer is never reset, so one instance counts down only once.
     */
    private void startTimer(){
        if(andads.getVisibility() == View.GONE){
            return;
        }
        // Trace from 6: the call from startNativeAds leaves 5 and shows it, then each second shows
        // 4, 3, 2, 1. The sixth call reaches 0 and closes the overlay, about five seconds after
        // the splash hides.
        timer--;
        if(timer <= 0){
            goGame();
        }else {
            jumper.setText("跳过"+timer);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    startTimer();
                }
            },1000);
        }
    }

    private void goGame(){
        closeAdsView();
    }

    //原生广告加载
    public void loadAD() {
        // init  appid广告位id  contex listener
        //  contex:上下文参数 fragment需要传递getActivity()
        //  listerenr: 回调接口

        mVivoNativeAd = new VivoNativeAd(ctx, Constans.NATIVE_POSITION_ID, this);
        //请求广告
        mVivoNativeAd.loadAd();

    }

    /**
     * Does nothing when no ad was chosen. Type 2 fills the app download layout and type 1 the
     * website layout; any other type leaves both as they were. Each branch reports one exposure on
     * the layout it shows.
     */
    private void showAD() {
        if (adItem != null) {
            //修改ui  展示广告内容
            VADLog.d("NativeADActivity", "showAD:" + adItem.getAdType()+" "+adItem.getDesc());
            if (adItem.getAdType() == 2) {
                mAppDownloadAdView.setVisibility(View.VISIBLE);
                //隐藏网站广告
                mWebSiteAdView.setVisibility(View.GONE);
                // 初始化UI
                try {
                    // AQuery's image(url, false, true) skips the memory cache and uses the file
                    // cache. Any failure while filling these views is printed, and the exposure
                    // report below still runs.
                    mAQuery.id(R.id.app_icon_view).image(adItem.getIconUrl(),false,true).getView().setVisibility(View.VISIBLE);
                    mAQuery.id(R.id.app_title_view).text(adItem.getTitle()).getView().setVisibility(View.VISIBLE);
                    mAQuery.id(R.id.app_desc_view).text(adItem.getDesc()).getView().setVisibility(View.VISIBLE);
                    mAQuery.id(R.id.app_bg).getView().setVisibility(View.GONE);
                    mAQuery.id(R.id.app_icon_bg).getView().setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 上报曝光
                adItem.onExposured(mAppDownloadAdView);
                Button installButton = ctx.findViewById(R.id.install_btn);
                // Status 0 gets the install background; 1 and every other value get the detail
                // background.
                switch (adItem.getAPPStatus()) {

                    case 0:
                        installButton
                                .setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_install_btn));
                        break;
                    case 1:
                        installButton
                                .setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_detail_btn));

                        break;
                    default:
                        installButton
                                .setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.bg_detail_btn));

                }

                mAQuery.id(R.id.app_ad_logo).image(adItem.getAdLogo());
                mAppDownloadAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 上报点击
                        adItem.onClicked(v);
                    }
                });
                // The whole overlay counts as a click target, so a tap on it reports a click for
                // this ad, just as the layout and the install button do.
                mAQuery.id(R.id.andads).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 上报点击
                        adItem.onClicked(v);
                    }
                });
                mAQuery.id(R.id.install_btn).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 上报点击
                        adItem.onClicked(v);
                    }
                });
            } else if (adItem.getAdType() == 1) {
                // This branch hides app_layout_root as well as the download layout; the download
                // branch leaves app_layout_root alone.
                mWebSiteAdView.setVisibility(View.VISIBLE);
                //  隐藏下载应用UI
                app_layout_root.setVisibility(View.GONE);
                //   隐藏下载应用UI
                mAppDownloadAdView.setVisibility(View.GONE);
                //  绑定数据

                mAQuery.id(R.id.img_logo).image(adItem.getIconUrl(),false,true);
                mAQuery.id(R.id.text_name).text(adItem.getTitle());
                mAQuery.id(R.id.text_desc).text(adItem.getDesc());
                mAQuery.id(R.id.img_poster).image(adItem.getImgUrl(),false,true);
                //  上报曝光
                adItem.onExposured(mWebSiteAdView);
                // 设置点击
                mAQuery.id(R.id.website_ad_layout).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 上报点击
                        adItem.onClicked(v);
                    }
                });
                mAQuery.id(R.id.andads).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 上报点击
                        adItem.onClicked(v);
                    }
                });

            }
        }
    }

    //广告加载回调
    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // A null or empty list only logs. The countdown goes on and no ad is drawn.
        if (null != list && list.size() > 0) {

            // Takes the first type-2 response and prints each response before it. If none is type
            // 2, the fallback below takes the first entry. For example, types [1, 1] pick index 0,
            // and types [1, 2] pick index 1.
            for (NativeResponse response : list) {
                if (response.getAdType() == 2) {
                    adItem = response;
                    break;
                }
                System.out.println(response.getAdType() + "   xxxxxxx    " + response.getImgUrl() +"      " + response.getTitle());

            }
            if (adItem == null) {
                for(NativeResponse item:list){
                    adItem = item;
                    break;
                }
            }
            showAD();
        } else {
            Log.i(TAG, "NOADReturn");
        }
    }

    //广告加载错误
    @Override
    public void onNoAD(AdError adError) {
        // Only logs. The splash timer and countdown still run, so the empty overlay still closes
        // and the banner still appears.
        Log.i(TAG, "onNoAD:" + adError);
    }

    /**
     * Reached when the countdown ends or the user skips. displayBannerAD first removes any earlier
     * banner, so repeat calls do not stack banners.
     */
    public void closeAdsView(){
        andads.setVisibility(View.GONE);
        ctx.displayBannerAD();
    }

}
