// Stand-in for the vivo ad SDK's manager: it keeps the app id that it is given and logs the call.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.Log;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    public String appId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        Log.i("VivoAdManager", "init " + appId);
    }
}
