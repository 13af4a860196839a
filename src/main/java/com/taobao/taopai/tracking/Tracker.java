package com.taobao.taopai.tracking;

/**
 * Hears which edit features a compositor applies (EditSessionTracker logs each by name).
 */
public interface Tracker {

    void logEffect();

    void logEditableMaterial();

    void logText();

    void logFilter();

    void logSticker();

    void logBeauty();

    void logFace();
}
