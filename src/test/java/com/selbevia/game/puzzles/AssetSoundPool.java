package com.selbevia.game.puzzles;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow: a sound loaded from an asset gets the asset's offset in the apk as its id, and every
 * id played is kept, so a test can tell which shipped sound played.
 */
@Implements(SoundPool.class)
public class AssetSoundPool extends ShadowSoundPool {

    static final List<Integer> played = new ArrayList<Integer>();

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        return (int) offset;
    }

    @Implementation
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
        played.add(soundId);
        return super._play(soundId, left, right, priority, loop, rate, playerId);
    }
}
