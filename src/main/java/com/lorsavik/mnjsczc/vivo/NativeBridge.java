/*
 * Routes JSON messages from Unity by their "method" field. "close" with screen "splash" closes the
 * splash. "banner" shows the banner when show is "show" and closes it otherwise. "interstial"
 * picks an interstitial by show: "one" means the first, anything else the second. It shows that ad
 * after 300 ms if ready, or starts a load. Unknown methods do nothing, and bad JSON or any other
 * exception is printed and dropped. sendMsgToUnity sends JSON text to the Unity object
 * NativeBridge, method RecvMsgFromNative.
 */
package com.lorsavik.mnjsczc.vivo;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Native 与 U3D 桥接类
 * 消息为JSON格式
 */
public class NativeBridge {

    /**
     * 接收Unity发来的消息
     */
    public static void onReceiveUnityMsg(UnityPlayerActivity ctx,String message) {

        try {
            JSONObject json = new JSONObject(message);
            // optString gives "" for a missing key, so a banner message without "show" closes the
            // banner.
            String method = json.optString("method");

            if ("close".equals(method)) {
                //关闭屏幕广告
                if ("splash".equals(json.optString("screen"))){
                    ctx.andview.closeSplash();
                }
            } else if ("banner".equals(method)) {
                final String show = json.optString("show");
                // Banner views are changed on the activity handler's thread rather than the
                // caller's.
                ctx.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("show".equals(show)){
                            ctx.displayBannerAD(); //显示banner广告
                        }else {
                            ctx.closeBannerAD(); //关闭banner广告
                        }
                    }
                });
            } else if ("interstial".equals(method)) {
                String ad = json.optString("show");
                // An interstitial that is still null, before the activity's 500 ms delay, ignores
                // the request.
                if ("one".equals(ad)){
                    if (ctx.vivoAd1 != null){
                        if (ctx.vivoAd1.isReady){
                            ctx.vivoAd1.showAd(300);
                        }else {
                            ctx.vivoAd1.loadAd();
                        }
                    }
                }else {
                    if (ctx.vivoAd2 != null){
                        if (ctx.vivoAd2.isReady){
                            ctx.vivoAd2.showAd(300);
                        }else {
                            ctx.vivoAd2.loadAd();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发消息给Unity
     */
    public static void sendMsgToUnity(JSONObject param){
        UnityPlayer.UnitySendMessage("NativeBridge","RecvMsgFromNative",param.toString());
    }

}
