/*
 * Declares static native entry points that turn an Android Surface into a native handle and pass
 * surface events (created, frame available, resized, updated, destroyed) to native code. Each
 * event is keyed by a project id and a texture id.
 */
package com.alibaba.marvel.impl;

import android.support.annotation.Keep;
import android.view.Surface;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class CPortCallback {

    public static transient volatile IpChange $ipChange;

    /**
     * Returns a native handle for the given Surface as a long.
     */
    public static native long createNativeSurface(Surface surface);
    public static native void onSurfaceCreated(long projectId, long textureId);
    public static native void onFrameAvailable(long textureId);
    public static native void onSurfaceSizeChanged(long projectId, long textureId, int width, int height);
    public static native void onSurfaceUpdate(long projectId, long textureId);
    public static native void onSurfaceDestroy(long projectId, long textureId);
}
