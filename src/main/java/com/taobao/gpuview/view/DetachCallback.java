/*
 * Stateless callback shared through DETACH. ViewGroup2.onSurfaceDetached uses it to detach every
 * child.
 */
package com.taobao.gpuview.view;

import app.core.Callback2;

public final class DetachCallback implements Callback2 {
    public static final Callback2 DETACH = new DetachCallback();

    private DetachCallback() {
    }

    @Override
    public void accept(Object view) {
        ((BaseView2) view).detachSurface();
    }
}
