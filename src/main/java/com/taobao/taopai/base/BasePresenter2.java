/*
 * Base presenter for screens hosted by BasePresenterActivity, which calls start, resume, pause and
 * destroy from its own lifecycle and takes its content view from the presenter's ViewHost view.
 * The four hooks do nothing here unless $ipChange holds an IpChange, so subclasses override the
 * ones they need.
 */
package com.taobao.taopai.base;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ViewHost;

public abstract class BasePresenter2 implements ViewHost {
    /**
     * When this holds an IpChange, each method forwards to its ipc$dispatch with a descriptor
     * string and this, in place of its own body.
     */
    public static transient volatile IpChange $ipChange;
    public Context context;

    public BasePresenter2(Context context) {
        this.context = context;
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("G_.()V", new Object[]{this});
        }
    }

    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }
}
