package com.bradarel.pipeline.param;

import android.content.Context;

/**
 * Stand-in for the online-parameter service, which can't be had here: every switch stays on.
 */
public class ParamManager {

    public static boolean getGoldStatus(String offer, Context context, String version) {
        return true;
    }

    public static boolean getAdsStatus(String offer, Context context, String version) {
        return true;
    }
}
