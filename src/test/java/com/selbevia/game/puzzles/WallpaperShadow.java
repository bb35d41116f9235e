package com.selbevia.game.puzzles;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * Test shadow in place of Robolectric 4.18.1's own wallpaper shadow, which names an SDK 36 class
 * and so breaks on SDK 35: it keeps the picture that was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

    static Bitmap wallpaper = null;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = BitmapFactory.decodeStream(data);
        return 1;
    }
}
