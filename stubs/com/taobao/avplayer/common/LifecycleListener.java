// Stand-in for the video SDK's lifecycle listener (com.taobao.avplayer.common.LifecycleListener): told when the video moves before, into or after its play.
package com.taobao.avplayer.common;

import com.taobao.avplayer.DWLifecycleType;

public interface LifecycleListener {
    void onLifecycleChanged(DWLifecycleType type);
}
