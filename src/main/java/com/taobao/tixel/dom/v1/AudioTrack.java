/*
 * Describes an audio track: mute and volume settings, a nullable source path, a start time, and an
 * optional nullable TimeEdit applied to its timing.
 */
package com.taobao.tixel.dom.v1;

import android.support.annotation.Nullable;

public interface AudioTrack extends Track {
    boolean isMute();

    float getVolume();

    @Nullable
    String getPath();

    float getStartTime();

    @Nullable
    TimeEdit getTimeEdit();

    void setMute(boolean mute);

    void setVolume(float volume);

    void setPath(String sourcePath);

    void setStartTime(float startTime);

    void setTimeEdit(@Nullable TimeEdit timeEdit);
}
