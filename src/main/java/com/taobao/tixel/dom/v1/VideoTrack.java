package com.taobao.tixel.dom.v1;

/**
 * A video clip: its file, its original file, content size, how it fits the canvas, and its sound.
 */
public interface VideoTrack extends Track {
    int getContentWidth();

    int getContentHeight();

    int getObjectFit();

    boolean isMute();

    void setMute(boolean mute);

    float getVolume();

    void setVolume(float volume);

    String getPath();

    void setPath(String path);

    String getOriginalPath();

    void setOriginalPath(String originalPath);
}
