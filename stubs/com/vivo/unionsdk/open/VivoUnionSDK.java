// Stand-in for the vivo union SDK: it keeps the app id, and confirms every exit request.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    public static String appId;

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
        Log.i("VivoUnionSDK", "initSdk " + appId);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        Log.i("VivoUnionSDK", "exit");
        callback.onExitConfirm();
    }
}
