// Stand-in for the vivo ad SDK's native ad item: it carries the ad's content and logs each
// exposure and click report.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

public class NativeResponse {
    private final int adType;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private final int appStatus;
    private final Bitmap adLogo;

    public NativeResponse(int adType, String title, String desc, String iconUrl, String imgUrl,
                          int appStatus, Bitmap adLogo) {
        this.adType = adType;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.appStatus = appStatus;
        this.adLogo = adLogo;
    }

    public int getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    /**
     * onExposured and onClicked only log here, whereas the SDK reports the exposure or click for
     * the ad.
     */
    public void onExposured(View view) {
        Log.i("NativeResponse", "exposure " + title + " on " + view.getId());
    }

    public void onClicked(View view) {
        Log.i("NativeResponse", "click " + title + " on " + view.getId());
    }
}
