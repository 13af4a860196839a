/*
 * Runnable that plays its stored sound id through the player again, with null as play's second
 * argument.
 */
package com.alibaba.security.biometrics.build;

public class SoundReplayTask implements Runnable {
    /**
     * reference of the player
     */
    public final SoundPlayer player;
    /**
     * local playing sound id
     */
    public final int soundId;

    public SoundReplayTask(SoundPlayer player, int soundId) {
        this.player = player;
        this.soundId = soundId;
    }

    @Override
    public void run() {
        player.play(soundId, null);
    }
}
