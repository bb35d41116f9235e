/*
 * Holds shared settings and helpers for a puzzle game. It counts levels from the bundled thumbnail
 * assets, reads and saves the reached level in SharedPreferences, opens an offer screen, and sets
 * a bundled stage image as the wallpaper. The level count is cached in a static field that
 * getLevelNum fills and setLevel reads, so getLevelNum must run before setLevel can save anything.
 */
package com.bradarel.conf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.selbevia.game.puzzles.R;

import java.io.IOException;
import java.io.InputStream;

public class GlobleData {
  
  public static final String PACKEAGE_NAME = "com.selbevia.game.puzzles";
  /** 分数存储相关 */
  protected static final String LEVEL_INFO = PACKEAGE_NAME + ".LEVEL_INFO";
  public static final String SAVE_HANDLE = PACKEAGE_NAME + ".SAVE_HANDLE";
  public static final int DEFAULT_LEVEL = 1;
  
  public static boolean USE_MORE = true;
  public static boolean USE_AD_ONLINE_SWITCH = false;
  
  public static boolean USE_GOLD_ONLINE_SWITCH = false;
  public static String SELECT_PIC = PACKEAGE_NAME + "SELECTED";
  public static String PATH_THUMBS = "thumbs";
  public static String PATH_IMAGES = "images";
  public static final String PATH_STAGES = "stages";
  public static final String BASE_DIR = "/sdcard/dkf_Puzzle/";
  /**
   * -1 means the levels have not been counted yet; getLevelNum replaces it with a count of zero or
   * more.
   */
  private static int levelNum = -1;
  public static int isMute = 1;
  public static final int PRICE = 1;//价格
  public static final String versionCode = "2007";
  public static int getLevelNum(Activity content)
  {
    // The count is taken once per process and then reused; for example, a thumbs folder listing 12
    // names gives 12.
    if (levelNum < 0)
    {
      String[] files = null;
      try
      {
        files = content.getAssets().list(PATH_THUMBS);
        levelNum = 0;
        for (int i = 0; i < files.length; i++)
        {
          // Names that are blank after trimming do not count as levels.
          if (!"".equals(files[i].trim()))
          {
            levelNum++;
          }
        }
      } catch (IOException e)
      {
        // A listing failure caches 0, so later calls do not retry.
        levelNum = 0;
      }
    }
    return levelNum;
  }

  public static int getLevel(SharedPreferences content)
  {
    return content.getInt(LEVEL_INFO, DEFAULT_LEVEL);
  }

  public static int setLevel(SharedPreferences content, int level)
  {
    // A level above the count is clamped in the return value but not saved; for example, 13 with
    // 12 levels returns 12 and leaves the stored level unchanged.
    if (level > levelNum)
    {
      level = levelNum;
    } else
    {
      SharedPreferences.Editor editor = content.edit();
      editor.putInt(LEVEL_INFO, level);
      editor.commit();
    }
    return level;
  }

  public static void more(Activity content)
  {
    // Displays the gold offer wall
    Config.gm.showOffer(Config.getGoldOffer(), content);
  }
  
  public static void setWallPaper(Activity content, String picname)
  {
    if (picname != null)
    {
      InputStream is;
      try
      {
        is = content.getAssets().open(PATH_STAGES + "/" + picname);
        content.setWallpaper(is);
        is.close();
        Toast.makeText(content,
            content.getBaseContext().getResources().getString(R.string.set_wallpaper_success),
            Toast.LENGTH_LONG).show();
      } catch (IOException e)
      {
        // On failure no success toast is shown.
        e.printStackTrace();
      }

    }

  }

}
