/*
 * Drives the picture gallery screen under Robolectric, with the unlocked level written to shared
 * preferences before the activity is built. Pictures are identified by comparing one sample pixel
 * with the shipped stage assets. This checks which stages the endless gallery shows at each level.
 * The save and wallpaper menu items are then exercised against the external storage state and the
 * wallpaper shadow.
 */
package com.selbevia.game.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bradarel.conf.GlobleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryShowTest {

    /**
     * Folder the save action writes into; the save test compares listings taken before and after,
     * so files left by earlier runs don't count.
     */
    private static final File SAVED = new File("/sdcard/dkf_Puzzle/");

    /**
     * WallpaperShadow keeps the picture in a static field that outlives a single test, so it is
     * cleared before each.
     */
    @Before
    public void clearWallpaper() {
        WallpaperShadow.wallpaper = null;
    }

    /**
     * A null level writes nothing, so the screen starts from whatever level is saved, which is
     * none in a fresh test; otherwise the level is committed before setup so onCreate reads it.
     */
    private GalleryShow open(Integer level) {
        if (level != null)
            RuntimeEnvironment.getApplication().getSharedPreferences(GlobleData.SAVE_HANDLE, Context.MODE_PRIVATE)
                    .edit().putInt("com.selbevia.game.puzzles.LEVEL_INFO", level).commit();
        return Robolectric.buildActivity(GalleryShow.class).setup().get();
    }

    /** The stage a picture shows, told by its top-left colour. */
    private static String stageOf(Bitmap picture) throws Exception {
        // Only the pixel at (5, 5) is compared, so this relies on the three stages differing
        // there; null means no shipped stage matched.
        for (String stage : new String[] {"stage1.jpg", "stage2.jpg", "stage3.jpg"}) {
            Bitmap shipped = BitmapFactory.decodeStream(
                    RuntimeEnvironment.getApplication().getAssets().open("stages/" + stage));
            if (shipped.getPixel(5, 5) == picture.getPixel(5, 5))
                return stage;
        }
        return null;
    }

    private static String shown(GalleryShow show, int position) throws Exception {
        Gallery gallery = show.findViewById(R.id.gallery);
        // Builds the adapter's view for a position directly, without scrolling the gallery, then
        // reads the bitmap that view holds.
        ImageView view = (ImageView) gallery.getAdapter().getView(position, null, gallery);
        return stageOf(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static void select(GalleryShow show, int position) {
        ((Gallery) show.findViewById(R.id.gallery)).setSelection(position);
        // Idling the main looper runs any work the selection posted before a menu item reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> savedFiles() {
        // A missing folder counts as empty, so the first save shows up as one added file.
        return new HashSet<String>(Arrays.asList(SAVED.exists() ? SAVED.list() : new String[0]));
    }

    @Test
    public void showsTheUnlockedPicturesEndlessly() throws Exception {
        // With no level saved only stage1 is open, so neighbouring positions both show it.
        GalleryShow first = open(null);
        assertEquals("stage1.jpg", shown(first, 1000));
        assertEquals("stage1.jpg", shown(first, 1001));

        GalleryShow two = open(2);
        // The tv message is hidden while any stage is unlocked.
        assertEquals(View.GONE, two.findViewById(R.id.tv).getVisibility());
        assertEquals("stage1.jpg", shown(two, 1000));
        // At level 2, positions 1000, 1001 and 1002 give stage1, stage2, stage1: the picture
        // cycles through the unlocked stages as the position grows.
        assertEquals("stage2.jpg", shown(two, 1001));
        assertEquals("stage1.jpg", shown(two, 1002));

        // Level 0 unlocks nothing: the message shows in place of the gallery and no options menu
        // is offered.
        GalleryShow none = open(0);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.gallery).getVisibility());
        assertFalse(none.onCreateOptionsMenu(new RoboMenu(none)));
    }

    @Test
    public void saveWritesTheSelectedPictureToTheSdCard() throws Exception {
        GalleryShow show = open(2);
        Set<String> before = savedFiles();
        // Storage is not mounted yet, so save only toasts the SD error and writes nothing.
        shadowOf(show).clickMenuItem(R.id.menu_save);
        assertEquals(show.getString(R.string.save_error_sd), ShadowToast.getTextOfLatestToast());
        assertEquals(before, savedFiles());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Position 1001 is stage2 at level 2, so that is the picture expected on disk.
        select(show, 1001);
        shadowOf(show).clickMenuItem(R.id.menu_save);
        Set<String> added = savedFiles();
        added.removeAll(before);
        // Exactly one new file shows one save writes one picture.
        assertEquals(1, added.size());
        File file = new File(SAVED, added.iterator().next());
        try {
            assertTrue(file.getName().endsWith(".jpg"));
            // The confirmation names the file's path with /mnt before it.
            Screens.dialogSaying(show.getString(R.string.save_ok) + "/mnt" + file.getPath());
            Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
            // The saved picture is 320 wide and 480 high.
            assertEquals(320, saved.getWidth());
            assertEquals(480, saved.getHeight());
        } finally {
            // Deleted even when an assertion fails, so the next run starts from the same listing.
            file.delete();
        }
    }

    @Test
    public void wallpaperIsSetFromTheSelectedPictureOnlyWhenConfirmed() throws Exception {
        GalleryShow show = open(2);
        select(show, 1001);

        shadowOf(show).clickMenuItem(R.id.menu_wallpaper);
        String check = show.getString(R.string.set_wallpaper_check);
        // Pressing the negative button leaves the wallpaper unset.
        Screens.press(Screens.dialogSaying(check), AlertDialog.BUTTON_NEGATIVE);
        assertNull(WallpaperShadow.wallpaper);

        shadowOf(show).clickMenuItem(R.id.menu_wallpaper);
        // Confirming sets the selected picture, stage2, as wallpaper and toasts success.
        Screens.press(Screens.dialogSaying(check), AlertDialog.BUTTON_POSITIVE);
        assertEquals("stage2.jpg", stageOf(WallpaperShadow.wallpaper));
        assertEquals(show.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }
}
