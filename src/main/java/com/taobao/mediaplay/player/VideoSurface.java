package com.taobao.mediaplay.player;

import android.support.annotation.NonNull;

/** A view a player draws its video on: its size, sample ratio, rotation and fit, and the callbacks told of its surface. */
public interface VideoSurface {

    /** Told of the surface's life; VRPlayerView keeps one. */
    interface RenderCallback {
    }

    void setVideoSize(int width, int height);

    void setVideoSampleAspectRatio(int sarWidth, int sarHeight);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    boolean isAvailable();

    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    float getDisplayAspectRatio();
}
