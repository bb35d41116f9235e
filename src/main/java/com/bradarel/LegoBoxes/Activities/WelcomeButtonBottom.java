/*
 * Builds a screen of a background picture with one row of buttons pinned to its bottom and centred
 * across its width. onCreate must run before setBackgroud or addButton, since both use views it
 * creates. Every added button's taps go to the one listener, with the tapped view passed on, so
 * setListener has to be called before the first tap.
 */
package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A screen with a background picture and a row of buttons along its bottom.
 */
public class WelcomeButtonBottom extends Activity {

    public interface SelectListener {
        void notifySelect(View v);
    }

    private FrameLayout root = null;
    private LinearLayout buttons = null;
    private SelectListener listener = null;

    /**
     * Sets the content view to a FrameLayout root holding the button row; the fields are null
     * until this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);
        // FILL_PARENT width with bottom gravity stretches the row across the screen at its foot,
        // and the row's own centre gravity keeps the buttons in the middle of it.
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    public void setBackgroud(int resId) {
        root.setBackgroundResource(resId);
    }

    /** Buttons are laid out left to right in the order they are added. */
    public void addButton(View button) {
        buttons.addView(button);
        // Replaces any click listener the button already had.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passing the tapped view lets the listener tell the buttons apart by identity.
                listener.notifySelect(v);
            }
        });
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
