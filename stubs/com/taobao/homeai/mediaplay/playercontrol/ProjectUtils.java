// Stand-in for com.taobao.homeai.mediaplay.playercontrol.ProjectUtils, an interface that the first commit uses and holds in no file of its package, written from its callers: what the normal control bar tells its listener: pause, resume, a seek, a full screen request and change, and the play info.
package com.taobao.homeai.mediaplay.playercontrol;

import com.taobao.mediaplay.MediaPlayScreenType;

/**
 * What the normal control bar tells its listener: pause, resume, a seek, a full screen request and
 * change, and the play info.
 */
public interface ProjectUtils {
    void onPaused();

    void onResumed();

    void onSeek(int time);

    void onFullScreenChanged(boolean fullScreen);

    void onVideoFullScreen(MediaPlayScreenType type);

    void onVideoExitFullScreen(MediaPlayScreenType type);

    void onPlayInfo(int first, int second, int third);
}
