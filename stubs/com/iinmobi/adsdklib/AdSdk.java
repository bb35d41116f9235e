package com.iinmobi.adsdklib;

import android.app.Activity;

/**
 * Stand-in for the floating-ad SDK, which can't be had here: it shows no floating ad.
 */
public class AdSdk {

    public static void initSdk(Activity activity) {
    }

    public static void dismissFloat(Activity activity) {
    }
}
