// Stand-in for com.taobao.homeai.mediaplay.playercontrol.TouchStateListener, an interface that the first commit uses and holds in no file of its package, written from its callers: Told when the user's finger comes down on and leaves a video's progress strip, and asked to start its progress over when another video starts.
package com.taobao.homeai.mediaplay.playercontrol;

/**
 * Told when the user's finger comes down on and leaves a video's progress strip, and asked to
 * start its progress over when another video starts.
 */
public interface TouchStateListener {
    void onTouchStart();

    void onTouchEnd();

    void resetProgress();
}
