/*
 * Connects an Android SurfaceHolder to a RenderOutput for the stage host. The three SurfaceHolder
 * callbacks only post tasks to the host's RenderQueue, so all surface work runs there.
 * createSurface acquires the output and records its holder in activeHolder. updateSurfaceSize
 * checks the output and recreates it if needed, then hands it to the host. releaseSurface detaches
 * the output from the host and closes it. Resize or release requests from any holder other than
 * activeHolder are logged and ignored.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.opengl.GlThreadPool;
import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.opengl.RenderQueue;

import app.core.LogUtils2;

public class SurfaceOutput extends StageComponent implements SurfaceHolder.Callback {
    /**
     * When set, each method forwards its arguments through ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holder the current output belongs to; it is set only after a successful acquire, and cleared
     * on release or on a failed recreate.
     */
    private SurfaceHolder activeHolder;
    /**
     * Holder whose callbacks this object is registered for; it can differ from activeHolder until
     * the queued create task has run.
     */
    private SurfaceHolder holder;
    private final StageHost host;
    public RenderOutput output;
    private final RenderQueue renderThread;

    public SurfaceOutput(StageHost stageHost) {
        this.host = stageHost;
        // Taken once from the host; every callback posts its work to this queue.
        this.renderThread = stageHost.getGlContext();
    }

    public void setHolder(SurfaceHolder surfaceHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/SurfaceHolder;)V", new Object[]{this, surfaceHolder});
            return;
        }
        // The old holder is unregistered first so it sends no more callbacks. Its surface is then
        // released later on the queue, but only if it is still active.
        SurfaceHolder surfaceHolder2 = this.holder;
        if (surfaceHolder2 != null) {
            surfaceHolder2.removeCallback(this);
            this.renderThread.post(new DetachHolderTask(this, surfaceHolder2));
        }
        this.holder = surfaceHolder;
        // Passing null only detaches the current holder.
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(this);
        }
    }

    public final void detachHolder(SurfaceHolder surfaceHolder) {
        releaseSurface(surfaceHolder);
    }

    public final void attachSurface(SurfaceHolder surfaceHolder) {
        createSurface(surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, surfaceHolder});
        } else {
            this.renderThread.post(new CreateSurfaceTask(this, surfaceHolder));
        }
    }

    public final void onSurfaceResized(SurfaceHolder surfaceHolder, int width, int height) {
        updateSurfaceSize(surfaceHolder, width, height);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, surfaceHolder, new Integer(format), new Integer(width), new Integer(height)});
        } else {
            this.renderThread.post(new SurfaceChangeTask(this, surfaceHolder, width, height));
        }
    }

    private void updateSurfaceSize(SurfaceHolder surfaceHolder, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/SurfaceHolder;II)V", new Object[]{this, surfaceHolder, new Integer(width), new Integer(height)});
        } else if (surfaceHolder != this.activeHolder) {
            LogUtils2.logWarn("SurfaceOutput", "ignoring size change from an unknown SurfaceHolder");
        } else if (this.output == null) {
            LogUtils2.logWarn("SurfaceOutput", "ignoring size change, no surface");
        } else {
            this.output.refresh();
            // Example: an output of 1080x1920 with a reported size of 1920x1080 mismatches, so the
            // output is closed and acquired again.
            if (this.output.getWidth() != width || this.output.getHeight() != height) {
                LogUtils2.logWarn("SurfaceOutput", "surface sizes do not match, recreating");
                this.output.close();
                // Cleared before acquiring, so a failed acquire leaves output null instead of
                // pointing at a closed object.
                this.output = null;
                GlThreadPool capabilities = this.renderThread.getCapabilities();
                try {
                    this.output = capabilities.acquire(surfaceHolder);
                } catch (Exception e) {
                    LogUtils2.logError("SurfaceOutput", "surface maybe invalid", e);
                    // The error goes to the host's time source with code 0, and clearing
                    // activeHolder makes later resizes and releases for this holder be ignored.
                    // The host is still called below, with a null output.
                    this.host.getTimeSource().onError(0, e);
                    this.activeHolder = null;
                }
            }
            // Reached whether or not the size matched, so the host receives the output and size on
            // every accepted change.
            this.host.attachSurface(this.output, width, height);
        }
    }

    public final void onHolderDestroyed(SurfaceHolder surfaceHolder) {
        releaseSurface(surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, surfaceHolder});
        } else {
            this.renderThread.post(new SurfaceDetachTask(this, surfaceHolder));
        }
    }

    private void createSurface(SurfaceHolder surfaceHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Landroid/view/SurfaceHolder;)V", new Object[]{this, surfaceHolder});
            return;
        }
        GlThreadPool capabilities = this.renderThread.getCapabilities();
        try {
            this.output = capabilities.acquire(surfaceHolder);
            // activeHolder is assigned only after acquire returns. If acquire throws, only a log
            // is written and any previous output value stays.
            this.activeHolder = surfaceHolder;
        } catch (Exception e) {
            LogUtils2.logError("SurfaceOutput", "surface maybe invalid", e);
        }
    }

    private void releaseSurface(SurfaceHolder surfaceHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Landroid/view/SurfaceHolder;)V", new Object[]{this, surfaceHolder});
        } else if (this.activeHolder != surfaceHolder) {
            LogUtils2.logError("SurfaceOutput", "SurfaceHolders mismatch");
        } else {
            // The host is given a null output at 0x0 before the old output is closed, so it no
            // longer holds an output that is about to be closed.
            this.host.attachSurface(null, 0, 0);
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
            this.activeHolder = null;
        }
    }
}
