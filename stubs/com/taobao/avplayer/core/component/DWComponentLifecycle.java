// Stand-in for the player SDK's component lifecycle (com.taobao.avplayer.core.component.DWComponentLifecycle, in no file).
package com.taobao.avplayer.core.component;

/** A component's owner that can be released. */
public interface DWComponentLifecycle {
    boolean isReleased();
}
