/*
 * Keeps up to two surface holders, the main and sticker slots, and one GL output resource for each
 * live surface. It creates, resizes and releases those outputs through tasks posted to the GL
 * message thread. The setters run on the caller's thread: they swap the holder in boundHolders,
 * register this object for its callbacks, and post a release for the old holder. On the GL thread,
 * creation finds the slot through boundHolders, while resize and release find it through
 * readyHolders. The renderer hears of each output change through bindSurface with the slot index.
 */
package com.taobao.taopai.stage;

import android.view.SurfaceHolder;

import com.taobao.taopai.opengl.GlCommandQueue2;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.TimestampedResource;

import app.media.LogFacade;

public class RenderSurfaceManager extends StageListenerBase implements SurfaceHolder.Callback {
    public static final int MAX_RENDER_OUTPUT_NUM = 2;
    public static final int RENDER_OUTPUT_INDEX_MAIN = 0;
    public static final int RENDER_OUTPUT_INDEX_STICKER = 1;
    /**
     * Comes from renderer.getDisplay(). Every surface event is posted here, so outputs and
     * readyHolders are changed only by the posted handlers and the static OnGl entry points.
     */
    private final GlMessageThread glThread;

    private final RenderContext renderer;

    /**
     * Holders bound by the caller, by slot. They are written on the caller's thread, and
     * createOutput reads them on the GL thread to pick a slot.
     */
    private SurfaceHolder[] boundHolders = new SurfaceHolder[MAX_RENDER_OUTPUT_NUM];

    /**
     * Holders whose output was created. A slot stays null until submit succeeds, so resize and
     * release ignore holders that never got an output.
     */
    private SurfaceHolder[] readyHolders = new SurfaceHolder[MAX_RENDER_OUTPUT_NUM];

    /**
     * Output resource per slot, with the same index as the holder arrays; null while the slot has
     * no live surface.
     */
    public TimestampedResource outputs[] = new TimestampedResource[MAX_RENDER_OUTPUT_NUM];

    public RenderSurfaceManager(RenderContext renderer) {
        this.renderer = renderer;
        this.glThread = renderer.getDisplay();
    }

    /**
     * Binds slot 0. The old holder's callback is removed before its release is posted, so it
     * reports no further events; passing null only unbinds.
     */
    public void setMainHolder(SurfaceHolder newHolder) {
        SurfaceHolder oldHolder = this.boundHolders[RENDER_OUTPUT_INDEX_MAIN];
        if (oldHolder != null) {
            oldHolder.removeCallback(this);
            glThread.post(new MainHolderReleaseTask(this, oldHolder));
        }
        this.boundHolders[RENDER_OUTPUT_INDEX_MAIN] = newHolder;
        if (newHolder != null) {
            newHolder.addCallback(this);
        }
    }

    private void releaseMainHolder(SurfaceHolder holder) {
        releaseOutput(holder);
    }

    public void setOutputHolder(SurfaceHolder newHolder, int index) {
        // Indices outside 0..1 are ignored without any report.
        if (index < 0 || index >= MAX_RENDER_OUTPUT_NUM) {
            return;
        }

        SurfaceHolder oldHolder = this.boundHolders[index];
        if (oldHolder != null) {
            oldHolder.removeCallback(this);
            // The release finds its slot through readyHolders, so it still works after
            // boundHolders has already been given the new holder.
            glThread.post(new OutputHolderReleaseTask(this, oldHolder));
        }
        this.boundHolders[index] = newHolder;
        if (newHolder != null) {
            newHolder.addCallback(this);
        }
    }

    private void releaseOutputHolder(SurfaceHolder holder) {
        releaseOutput(holder);
    }

    private void handleSurfaceCreated(SurfaceHolder holder) {
        createOutput(holder);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Only posts the event, because the output must be created with the GL thread's context.
        glThread.post(new SurfaceCreatedTask(this, holder));
    }

    private void handleSurfaceChanged(SurfaceHolder holder, int width, int height) {
        resizeOutput(holder, width, height);
    }

    @Override
    public void surfaceChanged(
            SurfaceHolder holder,
            int format,
            final int width,
            final int height
    ) {
        // The format argument is dropped; only the width and height travel to the GL thread.
        glThread.post(new SurfaceChangedTask(this, holder, width, height));
    }

    private void resizeOutput(SurfaceHolder holder, int width, int height) {
        int i = 0;
        // Linear search over at most two slots: the lowest matching slot wins, and with no match
        // the size change is ignored.
        for (; i < MAX_RENDER_OUTPUT_NUM; i++) {
            if (holder == this.readyHolders[i]) {
                break;
            }
        }
        if (i < MAX_RENDER_OUTPUT_NUM) {
            TimestampedResource window = this.outputs[i];
            if (window == null) {
                LogFacade.warn("SurfaceOutput", "ignoring size change, no surface");
                return;
            }
            // The same resource object is kept; it is refreshed and then rebound to the renderer
            // with the new size.
            window.refresh();
            renderer.bindSurface(this.outputs[i], i, width, height);
        }
    }

    private void handleSurfaceDestroyed(SurfaceHolder holder) {
        releaseOutput(holder);
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        glThread.post(new SurfaceDestroyedTask(this, holder));
    }

    private void createOutput(SurfaceHolder holder) {
        int i = 0;
        // Searches boundHolders, because a new holder is not yet ready. A holder that was unbound
        // before this task ran finds no slot and is skipped.
        for (; i < MAX_RENDER_OUTPUT_NUM; i++) {
            if (holder == this.boundHolders[i]) {
                break;
            }
        }
        if (i < MAX_RENDER_OUTPUT_NUM) {
            GlCommandQueue2 context = glThread.getContext();
            // If submit throws, readyHolders is not updated, so later change or destroy events for
            // this holder find no slot and do nothing.
            try {
                this.outputs[i] = context.submit(holder);
            } catch (Exception e) {
                LogFacade.error("SurfaceOutput", "surface maybe invalid", e);
                return;
            }
            this.readyHolders[i] = holder;
        }
    }

    private void releaseOutput(SurfaceHolder holder) {
        int i = 0;
        for (; i < MAX_RENDER_OUTPUT_NUM; i++) {
            if (holder == this.readyHolders[i]) {
                break;
            }
        }
        if (i < MAX_RENDER_OUTPUT_NUM) {
            // The renderer is unbound from the slot before the resource is closed. A second
            // release for the same holder finds no ready slot and does nothing.
            renderer.bindSurface(null, i, 0, 0);
            if (this.outputs[i] != null) {
                this.outputs[i].close();
                this.outputs[i] = null;
            }
            this.readyHolders[i] = null;
        }
    }

    /**
     * Static entry points let the top-level release tasks reach the private handlers; each one
     * only forwards to the instance.
     */
    public static void releaseMainHolderOnGl(RenderSurfaceManager manager, SurfaceHolder holder) {
        manager.releaseMainHolder(holder);
    }

    public static void surfaceChangedOnGl(RenderSurfaceManager manager, SurfaceHolder holder, int width, int height) {
        manager.handleSurfaceChanged(holder, width, height);
    }

    public static void releaseOutputHolderOnGl(RenderSurfaceManager manager, SurfaceHolder holder) {
        manager.releaseOutputHolder(holder);
    }

    public static void surfaceCreatedOnGl(RenderSurfaceManager manager, SurfaceHolder holder) {
        manager.handleSurfaceCreated(holder);
    }

    public static void surfaceDestroyedOnGl(RenderSurfaceManager manager, SurfaceHolder holder) {
        manager.handleSurfaceDestroyed(holder);
    }

    /**
     * The nested tasks carry the callback arguments over to the GL thread and call the matching
     * handler there.
     */
    private static class SurfaceDestroyedTask implements Runnable {
        private final RenderSurfaceManager owner;
        private final SurfaceHolder holder;

        SurfaceDestroyedTask(RenderSurfaceManager owner, SurfaceHolder holder) {
            this.owner = owner;
            this.holder = holder;
        }

        @Override
        public void run() {
            owner.handleSurfaceDestroyed(this.holder);
        }
    }

    private static class SurfaceChangedTask implements Runnable {
        private final RenderSurfaceManager owner;
        private final SurfaceHolder holder;
        private final int width;
        private final int height;

        SurfaceChangedTask(RenderSurfaceManager owner, SurfaceHolder holder, int width, int height) {
            this.owner = owner;
            this.holder = holder;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            owner.handleSurfaceChanged(this.holder, this.width, this.height);
        }
    }

    private static class SurfaceCreatedTask implements Runnable {
        private final RenderSurfaceManager owner;
        private final SurfaceHolder holder;

        SurfaceCreatedTask(RenderSurfaceManager owner, SurfaceHolder holder) {
            this.owner = owner;
            this.holder = holder;
        }

        @Override
        public void run() {
            owner.handleSurfaceCreated(this.holder);
        }
    }
}
