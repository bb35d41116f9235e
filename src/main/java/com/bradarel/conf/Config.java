package com.bradarel.conf;

import android.content.Context;

import com.bradarel.pipeline.gold.GoldManager;

/**
 * The services the screens use: the gold manager and the offer names it and the ads are asked with.
 */
public class Config {

    public static Context context = null;
    public static GoldManager gm = new GoldManager();

    public static String getGoldOffer() {
        return "gold";
    }

    public static String getOffer() {
        return "ads";
    }

    public static String getStatOffer() {
        return "stat";
    }
}
