/*
 * Checks the stage list screen: one tappable item per stage, each a thumbnail with its file name,
 * and what a tap does depending on the saved level and the gold balance. The gold manager sits in
 * a static field on Config, so it is replaced before each test, and the balance is set through
 * reflection on its private gold field. Items are found with Screens.tappable in layout order, and
 * the saved level is read back through GlobleData from the preferences the screen uses.
 */
package com.selbevia.game.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.pipeline.gold.GoldManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StagesTest {

    private Stages stages;
    private List<View> items;
    private SharedPreferences saved;

    @Before
    public void openStages() {
        Config.gm = new GoldManager();
        stages = Robolectric.buildActivity(Stages.class).setup().get();
        items = Screens.tappable(stages);
        saved = stages.getSharedPreferences(GlobleData.SAVE_HANDLE, Context.MODE_PRIVATE);
    }

    /** The stand-in has no way to earn gold: only this test code credits it. */
    private static void creditGold(int gold) throws Exception {
        Field balance = GoldManager.class.getDeclaredField("gold");
        balance.setAccessible(true);
        balance.setInt(Config.gm, gold);
    }

    private void choose(int position) {
        // Positions start at 1, so choose(1) taps the first item.
        items.get(position - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent startedPuzzle() {
        // getNextStartedActivity takes the intent off the queue, so a later call sees only a newer
        // start, or null.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Puzzle.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void listShowsEachThumbWithItsName() {
        String[] names = {"stage1.jpg", "stage2.jpg", "stage3.jpg"};
        // One item per stage, three in all, in stage order.
        assertEquals(names.length, items.size());
        for (int i = 0; i < names.length; i++) {
            LinearLayout item = (LinearLayout) items.get(i);
            // Child 0 carries the thumbnail as its background; child 1 is the name.
            assertNotNull(item.getChildAt(0).getBackground());
            assertEquals(names[i], ((TextView) item.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void firstStageStartsPuzzleWithItsFile() {
        choose(1);
        assertEquals("stage1.jpg", startedPuzzle().getStringExtra(GlobleData.SELECT_PIC));
    }

    @Test
    public void stageTwoPastLevelAsksToUnlockInOrderAndSpendsNothing() throws Exception {
        creditGold(1);
        // At level 1, stage 3 is two ahead: even with gold on hand it must wait for stage 2, so
        // nothing is spent and no puzzle starts.
        choose(3);
        Screens.dialogSaying(stages.getString(R.string.unlock_gold_no_need));
        assertEquals(1, Config.gm.getGold());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void nextStageWithoutGoldOffersToEarnGold() {
        // Stage 2 is next but the balance is 0, so the failure dialog appears.
        choose(2);
        AlertDialog earn = Screens.dialogSaying(stages.getString(R.string.unlock_msg_failed));
        Screens.press(earn, AlertDialog.BUTTON_POSITIVE);
        AlertDialog offerWall = ShadowAlertDialog.getLatestAlertDialog();
        // Its positive button opens a second dialog, the offer wall, rather than reusing the
        // first.
        assertNotSame(earn, offerWall);
        assertTrue(offerWall.isShowing());
        // The level stays at 1 after a failed unlock.
        assertEquals(1, GlobleData.getLevel(saved));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void oneGoldUnlocksAndSavesTheNextStage() throws Exception {
        creditGold(1);
        choose(2);
        // One gold buys stage 2: the balance drops to 0, level 2 is saved and success is toasted.
        assertEquals(0, Config.gm.getGold());
        assertEquals(2, GlobleData.getLevel(saved));
        assertEquals(stages.getString(R.string.unlock_msg_success), ShadowToast.getTextOfLatestToast());
        // Once unlocked, tapping the same item starts the puzzle on stage2.jpg.
        choose(2);
        assertEquals("stage2.jpg", startedPuzzle().getStringExtra(GlobleData.SELECT_PIC));

        // a level past the number of stages is not saved
        assertEquals(3, GlobleData.setLevel(saved, 4));
        // setLevel answers 3 for a request of 4, and the saved level reads back as 2.
        assertEquals(2, GlobleData.getLevel(saved));
    }
}
