package com.taobao.tixel.dom.v1;

/**
 * A time span with one video effect, named by its effect id.
 */
public interface EffectTrack extends Track {
    int getEffect();

    void setEffect(int effect);
}
