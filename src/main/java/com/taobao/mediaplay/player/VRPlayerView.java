/*
 * Adapts the VRVideoView panorama view to the VideoSurface interface so a player can render into
 * it. Sizing, rotation, aspect and layout requests from that interface are ignored. The surface
 * always reports itself available and an aspect ratio of 0. It holds at most one render callback.
 */
package com.taobao.mediaplay.player;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.panovr.video.VRVideoView;

public class VRPlayerView extends VRVideoView implements VideoSurface {

    private RenderCallback renderCallback;

    private Context context;
    public VRPlayerView(Context context, VRRenderType type, int time) {
        super(context, type, time);
        this.context = context;
    }

    public VRPlayerView(Context context, VRRenderType type, int surfaceWidth , int surfaceHeight, int time) {
        super(context, type, surfaceWidth, surfaceHeight, time);
        this.context = context;

        setTrackMode(1);
        if(surfaceHeight > 90 && surfaceWidth > 90){
            // Each side gets a margin of (size - 90) / 2, framing a centred 90-unit span; width
            // 300 gives 105 and 105. The guard keeps the margins positive.
            setFingerBound((surfaceWidth - 90) /2,(surfaceWidth - 90) /2,(surfaceHeight - 90)/2,(surfaceHeight - 90) /2);
        }
    }

    @Override
    public void setVideoSize(int width, int height) {

    }

    @Override
    public void setVideoSampleAspectRatio(int sarWidth, int sarHeight) {

    }

    @Override
    public void setVideoRotation(int degree) {

    }

    @Override
    public void setAspectRatio(int aspectRatio) {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        this.renderCallback = callback;
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        // Clears the single slot whatever callback is passed, since adding a callback replaces the
        // previous one.
        this.renderCallback = null;
    }

    @Override
    public void requestLayout() {

    }

    @Override
    public float getDisplayAspectRatio() {
        return 0;
    }
}
