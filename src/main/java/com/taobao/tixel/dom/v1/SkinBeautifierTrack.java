package com.taobao.tixel.dom.v1;

/**
 * The skin beautifier's parameters, read and written one attribute at a time.
 */
public interface SkinBeautifierTrack extends Track {
    float getAttribute(int index);

    void setAttribute(int index, float value);
}
