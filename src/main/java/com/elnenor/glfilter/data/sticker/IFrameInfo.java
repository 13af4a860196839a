package com.elnenor.glfilter.data.sticker;

/**
 * One frame of a sticker's frame sequence: how long it shows.
 */
public interface IFrameInfo {
    float getDuration();
}
