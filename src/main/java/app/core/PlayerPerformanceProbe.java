/*
 * Answers whether a MediaPlayControlContext counts as low performance and reports an integer
 * network speed value.
 */
package app.core;

import com.taobao.mediaplay.MediaPlayControlContext;

public interface PlayerPerformanceProbe {
    boolean isLowPerformance(final MediaPlayControlContext context);
    int getNetSpeedValue ();
}
