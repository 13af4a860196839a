/*
 * Wraps a SurfaceView, inflated into the given parent, as a camera preview target. A SurfaceHolder
 * callback keeps the stored size in step with the surface. surfaceChanged records the new size and
 * refreshes, and surfaceDestroyed zeroes the size. isReady turns true only once a nonzero size has
 * been recorded. getViewClass names SurfaceHolder as the preview type, and getHolder hands out the
 * view's own holder.
 */
package com.alibaba.triver.embed.camera.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.triver.embed.camera.base.CameraViewBase;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class SurfaceCameraView extends CameraViewBase {
    /**
     * When this is non-null, getView, getViewClass, isReady and getHolder pass the call to its
     * ipc$dispatch with their own signature string and return that result instead of running their
     * body.
     */
    public static transient volatile IpChange $ipChange;

    public final SurfaceView surfaceView;

    public SurfaceCameraView(Context context, ViewGroup parent) {
        // With a non-null parent, View.inflate attaches the layout to the parent and returns the
        // parent, so the lookup below searches the whole parent.
        final View view = View.inflate(context, R.layout.triver_surface_view, parent);
        surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        final SurfaceHolder holder = surfaceView.getHolder();
        // This setting is deprecated and ignored from API 11 on; older platforms need push buffers
        // for camera preview into a SurfaceView.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                setSize(width, height);
                // A size change reported during a layout pass is only recorded; refresh runs only
                // outside layout.
                if (!ViewCompat.isInLayout(surfaceView)) {
                    refresh();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                // Zeroing the size makes isReady false until the next surfaceChanged.
                setSize(0, 0);
            }
        });
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        return surfaceView;
    }

    @Override
    public Class getViewClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("b.()Ljava/lang/Class;", new Object[]{this});
        }
        return SurfaceHolder.class;
    }

    @Override
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return getWidth() != 0 && getHeight() != 0;
    }

    @Override
    public SurfaceHolder getHolder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SurfaceHolder) ipChange.ipc$dispatch("e.()Landroid/view/SurfaceHolder;", new Object[]{this});
        }
        return surfaceView.getHolder();
    }
}
