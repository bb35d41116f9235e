package com.selbevia.game.puzzles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Finds what a player can tap on a screen, in layout order. */
class Screens {

    static List<View> tappable(Activity activity) {
        List<View> found = new ArrayList<View>();
        collect(activity.findViewById(android.R.id.content), found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        if (view.hasOnClickListeners())
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), found);
    }
}
