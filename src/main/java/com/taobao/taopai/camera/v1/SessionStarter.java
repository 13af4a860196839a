/*
 * Packages the arguments of CameraDevice2.openSession into a Runnable, so the call can be posted
 * and then executed on whichever thread runs it. The fields are captured at construction and
 * passed through in the same order, with nothing copied or checked. openSession therefore sees the
 * surface list and holder as they are when run executes. When $ipChange holds an IpChange, run
 * forwards to ipc$dispatch instead.
 */
package com.taobao.taopai.camera.v1;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.media.MediaEventHandler;

import java.util.List;

public class SessionStarter implements Runnable
{
    public static transient volatile IpChange $ipChange;
    private final CameraDevice2 session;
    private final SurfaceHolder surfaceHolder;
    private final List surfaces;
    private final Handler handler;
    private final CameraCaptureSession2.StateCallback callback;
    private final MediaEventHandler mediaTarget;

    public SessionStarter(CameraDevice2 session, SurfaceHolder surfaceHolder,
                   List surfaces, MediaEventHandler mediaTarget, CameraCaptureSession2.StateCallback callback, Handler handler) {
        this.session = session;
        this.surfaceHolder = surfaceHolder;
        this.surfaces = surfaces;
        this.mediaTarget = mediaTarget;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        CameraDevice2.openSession(this.session, this.surfaceHolder, this.surfaces, this.mediaTarget, this.callback, this.handler);
    }
}
