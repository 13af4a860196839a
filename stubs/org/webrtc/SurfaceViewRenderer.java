// Stand-in for WebRTC's video renderer view, into which the ARTC call engine draws a stream (no stream is drawn here).
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean enableHardwareScaler;

    public void setEnableHardwareScaler(boolean enabled) {
        enableHardwareScaler = enabled;
    }
}
