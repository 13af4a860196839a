/*
 * Forwards load callbacks from a BitmapProvider to the owning task's FrameLoader, and relays each
 * progress frame through the loader's dispatch.
 */
package com.taobao.android.diva.player;

import android.graphics.Bitmap;

import com.taobao.android.diva.core.BitmapProvider;

final class FrameLoadCallback implements BitmapProvider.LoadCallback {
    private final FrameLoadTask task;

    FrameLoadCallback(FrameLoadTask task) {
        this.task = task;
    }

    @Override
    public void onInitComplete(boolean success) {
        // Writes straight into the loader's own range array; on failure or with no provider, the
        // range keeps its constructor default of -Float.MAX_VALUE to Float.MAX_VALUE.
        if (success && null != task.loader.getFrameProvider()) {
            task.loader.getDegreeRange()[0] = task.loader.getFrameProvider().getMinDegree();
            task.loader.getDegreeRange()[1] = task.loader.getFrameProvider().getMaxDegree();
        }
    }

    @Override
    public void onLoadProgress(Bitmap bitmap, int position) {
        task.loader.dispatchProgress(bitmap, position);
    }
}
