/*
 * Lets a caller block until the next frame is drawn. stopDraw requests a draw and waits on this
 * object's monitor, and onDrawn notifies that same monitor once drawing finishes.
 */
package com.taobao.gpuviewx.view;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.RenderEngine;

public class WaitableView extends GLRootViewRenderer {
    public static transient volatile IpChange $ipChange;

    public WaitableView(RenderEngine engine) {
        super(engine);
    }

    @Override
    public void onDrawn(boolean firstTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(firstTime)});
        } else {
            synchronized (this) {
                // Wakes one thread waiting in stopDraw; if no thread is waiting, the notification
                // is lost.
                notify();
            }
        }
    }

    public final boolean stopDraw() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        } else {
            synchronized (this) {
                if (requestDraw()) {
                    try {
                        // wait releases the monitor so onDrawn can enter; after an interrupt the
                        // trace is printed and true is still returned.
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
