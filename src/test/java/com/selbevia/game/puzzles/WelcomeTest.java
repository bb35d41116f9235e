/*
 * Starts the app the way the launcher would and checks the welcome screen. Its three tappable
 * views, in layout order, open Stages, open GalleryShow, and show a dialog without starting any
 * activity. It also checks that the screen stores the application, not itself, in Config.context.
 */
package com.selbevia.game.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bradarel.conf.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void launcherButtonsOpenStagesGalleryAndOfferWall() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity must be Welcome.
        assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
        Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        // assertSame checks identity: the stored context is the application object.
        assertSame(app, Config.context);

        List<View> buttons = Screens.tappable(welcome);
        assertEquals(3, buttons.size());
        // Each getNextStartedActivity call takes one intent off the queue, so each check sees only
        // the tap just made.
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        buttons.get(0).performClick();
        assertEquals(Stages.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        buttons.get(1).performClick();
        assertEquals(GalleryShow.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        buttons.get(2).performClick();
        // The third button starts nothing; its effect is the dialog checked next.
        assertNull(started.getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
