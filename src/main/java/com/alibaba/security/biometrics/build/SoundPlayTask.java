/*
 * Runnable that plays one fixed sound id through the player, passing null as play's second
 * argument.
 */
package com.alibaba.security.biometrics.build;

public class SoundPlayTask implements Runnable {
    /**
     * reference for the owner
     */
    public final SoundPlayer player;
    /**
     * the sound to play
     */
    public final int soundId;

    public SoundPlayTask(SoundPlayer player, int soundId) {
        this.player = player;
        this.soundId = soundId;
    }

    @Override
    public void run() {
        player.play(soundId, null);
    }
}
