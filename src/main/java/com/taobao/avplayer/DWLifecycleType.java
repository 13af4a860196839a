package com.taobao.avplayer;

/**
 * Where a video is in its life: before it plays, while it plays (its start and end of the middle
 * part), after it has ended.
 */
public enum DWLifecycleType {
    BEFORE,
    MID_BEGIN,
    MID,
    MID_END,
    AFTER
}
