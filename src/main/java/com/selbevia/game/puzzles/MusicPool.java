/*
 * Loads five fixed sound effects from the musics asset folder into one SoundPool and plays them by
 * the public codes 0 to 4. Instance builds the single shared object on its first call, loading
 * every sound at once; later calls return it and ignore the AssetManager passed in.
 */
package com.selbevia.game.puzzles;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

public class MusicPool
{
	public final static int SOUND_WIN = 0;
	public final static int SOUND_MOVE = 1;
	public final static int SOUND_CHANGE = 2;
	public final static int SOUND_START = 3;
	public final static int SOUND_CLICK = 4;
	
    private static MusicPool __instance = null;
    
    private final String MUSIC_PATH = "musics/";
    
    private final String SOUND_WIN_NAME = "win.ogg";
    private final String SOUND_MOVE_NAME = "move.mp3";
    private final String SOUND_CHANGE_NAME = "change.mp3";
    private final String SOUND_START_NAME = "start.mp3";
    private final String SOUND_CLICK_NAME = "click.mp3";

    /**
     * Sound IDs from SoundPool.load, or -1 when loading failed.
     */
    private int __winIndex = -1;
    private int __moveIndex = -1;
    private int __changeIndex = -1;
    private int __startIndex = -1;
    private int __clickIndex = -1;

    private AssetManager __manager = null;

    private SoundPool __pool = null;

    private MusicPool(AssetManager manager)
    {
        this.__manager = manager;
        loadMusics();
    }

    public static MusicPool Instance(AssetManager manager)
    {
        if (__instance == null)
        {
            __instance = new MusicPool(manager);
        }

        return __instance;
    }

    private void loadMusics()
    {
        // Up to 10 streams can play at once on the system audio stream.
        __pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

        // SoundPool loads in the background, so a sound played right after this may stay silent
        // until its load completes.
        __winIndex = this.load(SOUND_WIN_NAME);
        __moveIndex = this.load(SOUND_MOVE_NAME);
        __changeIndex = this.load(SOUND_CHANGE_NAME);
        __startIndex = this.load(SOUND_START_NAME);
        __clickIndex = this.load(SOUND_CLICK_NAME);
    }

    public int load(String musicName)
    {
        int index = -1;

        try
        {
            // openFd needs the asset stored uncompressed in the package; any exception leaves
            // index at -1.
            AssetFileDescriptor afd = __manager.openFd(MUSIC_PATH + musicName);
            index = __pool.load(afd, 0);
            afd.close();
        }
        catch (Exception e)
        {

        }
        
        return index;
    }

    public void play(int soundIndex)
    {
        // Codes outside 0 to 4 match no case and play nothing.
        switch (soundIndex)
        {
        	case SOUND_WIN:
                playSound(__winIndex);
        		break;

        	case SOUND_MOVE:
                playSound(__moveIndex);
        		break;

        	case SOUND_CHANGE:
                playSound(__changeIndex);
    			break;
    			
        	case SOUND_START:
                playSound(__startIndex);
    			break;
    			
        	case SOUND_CLICK:
                playSound(__clickIndex);
    			break;
        }
    }

    private void playSound(int soundId)
    {
        // Full volume on both channels, priority 0, no loop and normal rate.
        __pool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
