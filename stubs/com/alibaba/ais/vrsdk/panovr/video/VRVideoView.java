// Stand-in for the panoramic video SDK's view (com.alibaba.ais.vrsdk.panovr.video.VRVideoView): a plain view in place of the 360° renderer (no GL renderer here); it keeps the tracking mode and the finger-drag bounds it is given.
package com.alibaba.ais.vrsdk.panovr.video;

import android.content.Context;
import android.view.View;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;

public class VRVideoView extends View {
    private int trackMode;
    private final int[] fingerBound = new int[4];

    public VRVideoView(Context context, VRRenderType type, int time) {
        super(context);
    }

    public VRVideoView(Context context, VRRenderType type, int surfaceWidth, int surfaceHeight, int time) {
        super(context);
    }

    public void setTrackMode(int trackMode) {
        this.trackMode = trackMode;
    }

    public void setFingerBound(int left, int right, int top, int bottom) {
        fingerBound[0] = left;
        fingerBound[1] = right;
        fingerBound[2] = top;
        fingerBound[3] = bottom;
    }
}
