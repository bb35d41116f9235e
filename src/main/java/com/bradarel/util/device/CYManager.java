/*
 * Reads two device facts for the screens: the display size in pixels, taken from the activity's
 * default display metrics, and whether external storage is mounted.
 */
package com.bradarel.util.device;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;

public class CYManager {

    /** Screen size in pixels. */
    public static class ScreenSize {
        public int nWidth;
        public int nHeight;
    }

    public static ScreenSize getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenSize size = new ScreenSize();
        size.nWidth = dm.widthPixels;
        size.nHeight = dm.heightPixels;
        return size;
    }

    /**
     * True only when the state equals MEDIA_MOUNTED, so a read-only mount gives false.
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
