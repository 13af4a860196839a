// Stand-in for the kaleido GPU render engine's context (com.taobao.android.kaleido.GRenderContext): the
// renderer is not rebuilt; tasks queued for the next draw run when a render is requested.
package com.taobao.android.kaleido;

import java.util.ArrayList;
import java.util.List;

public class GRenderContext {
    private final List<Runnable> onDraw = new ArrayList<>();

    public void runOnDraw(Runnable task) {
        synchronized (onDraw) {
            onDraw.add(task);
        }
    }

    /** Draws a frame: here, runs the tasks queued for it. */
    public void requestRender() {
        List<Runnable> tasks;
        synchronized (onDraw) {
            tasks = new ArrayList<>(onDraw);
            onDraw.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
