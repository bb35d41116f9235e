package com.bradarel.pipeline.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the banner ad service, which can't be had here: a plain "Ad" strip in the layout.
 */
public class AdsManager {

    public static void showAds(String offer, Activity activity, LinearLayout adLayout, View adView) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setGravity(Gravity.CENTER);
        adLayout.addView(banner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    public static void destoryAds(String offer, View adView) {
    }
}
