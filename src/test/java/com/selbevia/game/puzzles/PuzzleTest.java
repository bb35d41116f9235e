/*
 * Plays a puzzle stage under Robolectric: each test starts Puzzle on stage1.jpg, then drives the
 * board view with touch events, menu items and the back key. Sounds are told apart through the
 * AssetSoundPool shadow, whose sound ids are the assets' start offsets in the apk, so a played id
 * can be compared with an opened asset's offset. The tests read the activity's board fields
 * directly: the tiles cut from the picture, the map of what each cell shows, the step count and
 * the drag state.
 */
package com.selbevia.game.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.bradarel.conf.GlobleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

    private Puzzle puzzle;

    @Before
    public void startStage() {
        // The played list is static and would still hold ids from earlier tests.
        AssetSoundPool.played.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Puzzle.class)
                .putExtra(GlobleData.SELECT_PIC, "stage1.jpg");
        puzzle = Robolectric.buildActivity(Puzzle.class, intent).setup().get();
    }

    private int sound(String name) throws Exception {
        // Same value AssetSoundPool's load returns as the id, so played ids can be matched to
        // files.
        return (int) puzzle.getAssets().openFd("musics/" + name).getStartOffset();
    }

    private boolean touch(int action, float x, float y) {
        // Returns whether the board view handled the event; down and event times are both 0.
        return puzzle.pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags the tile at (row, col) onto the tile to its right. */
    private void slideRight(int row, int col) {
        // Rows and columns are hit at tile centres: for row 2 with tiles 84 high, y is 2.5 × 84 =
        // 210.
        float y = (row + 0.5f) * puzzle.tileHeight;
        touch(MotionEvent.ACTION_DOWN, (col + 0.5f) * puzzle.tileWidth, y);
        // The move and release land on the centre of the next column: for col 0 and tiles 80 wide,
        // x goes from 40 to 120.
        touch(MotionEvent.ACTION_MOVE, (col + 1.5f) * puzzle.tileWidth, y);
        touch(MotionEvent.ACTION_UP, (col + 1.5f) * puzzle.tileWidth, y);
    }

    @Test
    public void newGameCutsTheStageIntoShuffledTilesAndDrawsThem() throws Exception {
        // Starting a stage plays start.mp3 and nothing else.
        assertEquals(Collections.singletonList(sound("start.mp3")), AssetSoundPool.played);
        // The ad strip holds exactly one child, the banner added at start.
        assertEquals(1, ((LinearLayout) puzzle.findViewById(R.id.AdLinearLayout)).getChildCount());

        // An identity set counts each Bitmap object once even if two tiles look alike, so 20 means
        // 5 × 4 separate tiles.
        Set<Bitmap> tiles = Collections.newSetFromMap(new IdentityHashMap<Bitmap, Boolean>());
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 4; j++) {
                // Four columns of 80 cover 320 pixels and five rows of 84 cover 420.
                assertEquals(80, puzzle.PuzzleTiles[i][j].getWidth());
                assertEquals(84, puzzle.PuzzleTiles[i][j].getHeight());
                tiles.add(puzzle.PuzzleTiles[i][j]);
            }
        assertEquals(20, tiles.size());
        Set<Bitmap> shown = Collections.newSetFromMap(new IdentityHashMap<Bitmap, Boolean>());
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 4; j++)
                shown.add(puzzle.PuzzleMap[i][j].pic);
        // The map shows exactly the cut tiles, each once, in shuffled cells.
        assertEquals(tiles, shown);

        // 470 high fits the 420-pixel board plus the strip drawn below it.
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        ShowFactory.drawPuzzleBoard(canvas, puzzle);
        Tile last = puzzle.PuzzleMap[4][3];
        // Pixel (40, 42), the centre of an 80 × 84 tile, must appear at the tile's left and top
        // offset on the screen.
        assertEquals(last.pic.getPixel(40, 42), screen.getPixel((int) last.left + 40, (int) last.top + 42));
        // Shifting down 420 puts the bottom strip under the board, so its pixel (10, 10) lands at
        // (10, 430).
        canvas.translate(0, 420);
        ShowFactory.drawBottom(canvas, puzzle);
        assertEquals(puzzle.bottom.getPixel(10, 10), screen.getPixel(10, 430));
    }

    @Test
    public void slidingSwapsTwoPicturesAndCountsAStep() throws Exception {
        Bitmap first = puzzle.PuzzleMap[2][1].pic;
        Bitmap second = puzzle.PuzzleMap[2][2].pic;
        slideRight(2, 1);
        assertSame(second, puzzle.PuzzleMap[2][1].pic);
        assertSame(first, puzzle.PuzzleMap[2][2].pic);
        // One slide swaps two pictures and counts one step.
        assertEquals(1, puzzle.steps);
        // The drag state is cleared once the finger is up.
        assertNull(puzzle.pv.choosePos);
        // Index 0 is the start sound, so the move sound is second.
        assertEquals(sound("move.mp3"), (int) AssetSoundPool.played.get(1));

        // a press off the board is ignored, and so is its release over a tile
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 460));
        // The release is over tile (0, 0), but no drag began on the board, so nothing swaps and
        // the step count stays 1.
        assertFalse(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(1, puzzle.steps);
    }

    @Test
    public void dragFollowsTheFingerAndTheLastSwapWins() throws Exception {
        // (40, 42) is the centre of tile (0, 0).
        touch(MotionEvent.ACTION_DOWN, 40, 42);
        touch(MotionEvent.ACTION_MOVE, 70, 62);
        // The drag offset is the finger's travel from the press: 70 − 40 = 30 and 62 − 42 = 20.
        assertEquals(30f, puzzle.pv.xMove, 0f);
        assertEquals(20f, puzzle.pv.yMove, 0f);
        touch(MotionEvent.ACTION_UP, 40, 42);

        // Lays every tile in its cut position, then swaps the first two, so one slide from (0, 0)
        // to (0, 1) completes the picture.
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 4; j++)
                puzzle.PuzzleMap[i][j].pic = puzzle.PuzzleTiles[i][j];
        puzzle.PuzzleMap[0][0].pic = puzzle.PuzzleTiles[0][1];
        puzzle.PuzzleMap[0][1].pic = puzzle.PuzzleTiles[0][0];
        AssetSoundPool.played.clear();
        slideRight(0, 0);
        // Completing the picture plays win.ogg and keeps the activity open.
        assertTrue(puzzle.checkFinish());
        assertTrue(AssetSoundPool.played.contains(sound("win.ogg")));
        assertFalse(puzzle.isFinishing());
    }

    @Test
    public void newGameAndBackAskBeforeLeaving() {
        // New game asks the restart question first; the negative answer stays on the stage.
        shadowOf(puzzle).clickMenuItem(R.id.menu_newgame);
        Screens.press(Screens.dialogSaying(puzzle.getString(R.string.restart)), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(puzzle.isFinishing());

        // Back is consumed and asks the same question; the positive answer then finishes the
        // activity.
        assertTrue(puzzle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Screens.press(Screens.dialogSaying(puzzle.getString(R.string.restart)), AlertDialog.BUTTON_POSITIVE);
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void muteSilencesUntilPressedAgainAndMoreShowsTheOfferWall() throws Exception {
        // Mute toggles: the first press silences the move sound, the second brings it back.
        shadowOf(puzzle).clickMenuItem(R.id.menu_mute);
        AssetSoundPool.played.clear();
        slideRight(3, 2);
        assertTrue(AssetSoundPool.played.isEmpty());
        shadowOf(puzzle).clickMenuItem(R.id.menu_mute);
        slideRight(3, 2);
        assertEquals(Collections.singletonList(sound("move.mp3")), AssetSoundPool.played);

        // More opens the gold offer dialog.
        shadowOf(puzzle).clickMenuItem(R.id.menu_more);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
