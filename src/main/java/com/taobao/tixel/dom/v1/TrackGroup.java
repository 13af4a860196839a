package com.taobao.tixel.dom.v1;

/**
 * A track that holds other tracks as its children, with a volume and mute flag for all of them.
 */
public interface TrackGroup extends Track {
    boolean isMute();

    void setMute(boolean mute);

    float getVolume();

    void setVolume(float volume);
}
