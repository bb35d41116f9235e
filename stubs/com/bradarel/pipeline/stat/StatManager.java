package com.bradarel.pipeline.stat;

import android.content.Context;

/**
 * Stand-in for the statistics service, which can't be had here: pause and resume are not sent.
 */
public class StatManager {

    public static void onPause(String offer, Context context) {
    }

    public static void onResume(String offer, Context context) {
    }
}
