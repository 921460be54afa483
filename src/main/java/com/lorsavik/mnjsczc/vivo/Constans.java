/*
 * Holds the app id and the ad position ids that the SDK init and the native, interstitial and
 * banner ad code read.
 */
package com.lorsavik.mnjsczc.vivo;

/** 设置宿主配置项参数
 */
public class Constans {

    //投放系统分配的appId
    public static String VIVO_APPID = "YOUR_VIVO_APP_ID";

    //投放系统分配的广告位Id
    public static String NATIVE_POSITION_ID = "YOUR_NATIVE_POSITION_ID";

    public static String VIVO_INTERSTIAL_ID1 = "YOUR_INTERSTITIAL_POSITION_ID_1";

    public static String VIVO_INTERSTIAL_ID2 = "YOUR_INTERSTITIAL_POSITION_ID_2";

    public static String VIVO_BANNER_ID = "YOUR_BANNER_POSITION_ID";
}
