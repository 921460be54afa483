/*
 * Launch screen that asks for whichever listed permissions are not yet granted, then starts the
 * Unity activity and finishes itself. If every permission is already granted, it goes straight to
 * the game. After the request, any denied permission for which the system would show a rationale
 * closes the app without starting the game. Denials without a rationale still start it. Back
 * presses are ignored on this screen.
 */
package com.lorsavik.mnjsczc.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    List<String> mPermissionList = new ArrayList<>();
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 2;
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INSTALL_PACKAGES};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        requestPersion();
    }

    private void requestPersion() {
        // Cleared first so a repeated call does not request a permission twice.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {
            //未授予的权限为空，表示都授予了
            goGame();
        } else {
            //请求权限方法
            String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, requestPermissions, MY_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void goGame(){
        startActivity(new Intent(this,UnityPlayerActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Here permissions is the parameter, the requested subset, which matches grantResults
        // index by index.
        if (requestCode == MY_PERMISSIONS_REQUEST_CODE) {
            boolean hasPermissionDismiss = false;
            // An empty grantResults, as when the request is cancelled, skips the loop and starts
            // the game.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //如果有没有被允许的权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        finish();
                        hasPermissionDismiss = true;
                    }
                }
            }

            // Example: two permissions are asked, and one is denied with a rationale available.
            // finish runs, the flag is set, and the game is not started.
            if (!hasPermissionDismiss){
                goGame();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {

    }
}
