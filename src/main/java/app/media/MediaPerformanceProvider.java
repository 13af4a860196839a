/*
 * Supplies network speed as a number and a per-playback-context check on device capability.
 */
package app.media;

import com.taobao.mediaplay.MediaPlayControlContext;

public interface MediaPerformanceProvider {

    /**
     *
     * @return int网络速度
     */
    int getNetSpeedValue();
    /**
     *
     * @return 是否低端机
     */
    boolean isLowPerformance(MediaPlayControlContext playControlContext);
}
