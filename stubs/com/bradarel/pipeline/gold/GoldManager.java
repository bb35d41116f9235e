package com.bradarel.pipeline.gold;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the offer-wall (gold) service, which can't be had here. It keeps the balance
 * locally, starting at 0, and offers no way to earn gold: it answers unpaid.
 */
public class GoldManager {

    private int gold = 0;
    private int icon = 0;

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void init(String offer, Activity activity) {
    }

    public void refreshGold(String offer, Activity activity) {
    }

    public int getGold() {
        return gold;
    }

    public void spendGold(String offer, GoldNotifier notifier, int amount) {
        if (gold < amount) {
            notifier.notifyFailed("not enough gold");
            return;
        }
        gold -= amount;
        notifier.notifyUpdate(-amount);
    }

    public void showOffer(String offer, Activity activity) {
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setMessage("The offer wall is not available here. Gold: " + gold)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
