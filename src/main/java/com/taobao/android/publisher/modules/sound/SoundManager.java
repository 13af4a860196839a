/*
 * Plays short sound effects through one shared SoundPool, either four fixed raw resources or any
 * raw resource id a caller passes. Each resource is loaded once and its sample id cached, so later
 * calls reuse it. Because SoundPool loads asynchronously, a play request for a sample that isn't
 * ready is queued in a pending set. The load-complete listener then plays it. Both sets are
 * guarded by the instance monitor, which the listener and playWhenLoaded share.
 */
package com.taobao.android.publisher.modules.sound;

import android.content.Context;
import android.media.SoundPool;

import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SoundManager {
    /**
     * Created eagerly when the class initialises, so the SoundPool is built before any caller asks
     * for it.
     */
    private static SoundManager sInstance = new SoundManager();

    public enum Sound {
        first, second, third, fourth,
    }

    private SoundPool soundPool;
    private Map<Sound, Integer> soundIds = new HashMap<>();
    // raw resource id -> loaded sound id
    private Map<Integer, Integer> resourceSoundIds = new HashMap<>();
    // sound ids whose load has completed, and ids requested before their load completed
    private Set<Integer> loadedIds = new HashSet<>();
    private Set<Integer> pendingIds = new HashSet<>();

    private SoundManager() {
        initSoundPool();
    }

    public static SoundManager getInstance() {
        return sInstance;
    }

    private void initSoundPool() {
        this.soundPool = new SoundPool.Builder().build();
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                synchronized (SoundManager.this) {
                    // The pending entry is removed before the status check, so a failed load
                    // leaves no stale request behind; the failed sample is also never added to
                    // loadedIds.
                    boolean pending = pendingIds.remove(sampleId);
                    if (status != 0) {
                        return;
                    }
                    loadedIds.add(sampleId);
                    if (pending) {
                        pool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                }
            }
        });
    }

    /**
     * Synchronising with the listener means a request is either seen as loaded or recorded as
     * pending before the listener checks for it, so it can't be lost between the two.
     */
    private synchronized void playWhenLoaded(int soundId) {
        if (loadedIds.contains(soundId)) {
            // Full left and right volume, priority 1, no looping (0) and normal rate (1.0).
            this.soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else {
            pendingIds.add(soundId);
        }
    }

    private void loadSounds(Context context) {
        soundIds.put(Sound.first, soundPool.load(context.getApplicationContext(), R.raw.sound_effect_1, 1));
        soundIds.put(Sound.second, soundPool.load(context.getApplicationContext(), R.raw.sound_effect_2, 1));
        soundIds.put(Sound.third, soundPool.load(context.getApplicationContext(), R.raw.sound_effect_3, 1));
        soundIds.put(Sound.fourth, soundPool.load(context.getApplicationContext(), R.raw.sound_effect_4, 1));
    }


    public void playSound(Context context, Sound sound) {
        // built-in sounds are loaded lazily on first use
        if (soundIds.isEmpty()) {
            loadSounds(context);
        }

        Integer soundId = this.soundIds.get(sound);
        if (soundId != null) {
            playWhenLoaded(soundId);
        }
    }

    public void playResource(Context context, int resId) {
        Integer soundId = this.resourceSoundIds.get(resId);
        if (soundId == null) {
            // load returns a sample id at once while loading continues in the background, so the
            // id is cached here and the sound is played through playWhenLoaded.
            soundId = this.soundPool.load(context.getApplicationContext(), resId, 1);
            this.resourceSoundIds.put(resId, soundId);
        }

        if (soundId != null) {
            playWhenLoaded(soundId);
        }
    }
}
