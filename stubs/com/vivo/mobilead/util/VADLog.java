// Stand-in for the vivo ad SDK's logger.
package com.vivo.mobilead.util;

import android.util.Log;

public class VADLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
