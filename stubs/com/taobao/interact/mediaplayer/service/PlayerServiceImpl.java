// the interact SDK's sound player (com.taobao.interact.mediaplayer.service.PlayerServiceImpl, in no file; a device): a plain stand-in that keeps the player's state (playing, paused, stopped, released) and its looping flag; no sound is played here.
package com.taobao.interact.mediaplayer.service;

import android.content.Context;

public class PlayerServiceImpl implements PlayerService {

    private static final int STOPPED = 0, PLAYING = 1, PAUSED = 2, RELEASED = 3;

    private int state = STOPPED;
    private boolean looping;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public PlayerServiceImpl(Context context, String bizName) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public void pause() {
        if (state == PLAYING) {
            state = PAUSED;
        }
    }

    @Override
    public void resume() {
        if (state == PAUSED) {
            state = PLAYING;
        }
    }

    @Override
    public void stop() {
        if (state != RELEASED) {
            state = STOPPED;
        }
    }

    @Override
    public void release() {
        state = RELEASED;
        completionListener = null;
        errorListener = null;
    }
}
