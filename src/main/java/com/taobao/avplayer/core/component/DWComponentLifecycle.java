package com.taobao.avplayer.core.component;

/** A component's owner that can be released. */
public interface DWComponentLifecycle {
    boolean isReleased();
}
