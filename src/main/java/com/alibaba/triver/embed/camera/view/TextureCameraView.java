/*
 * Wraps a TextureView, inflated into the given parent, as a camera preview target and exposes its
 * SurfaceTexture as the preview surface. When the texture becomes available or is resized, the
 * listener stores the size, rebuilds the display matrix with applyTransform, and then refreshes.
 * The matrix depends on the new size, so that order matters. When the texture is destroyed, the
 * size goes back to 0x0. Readiness here depends only on the SurfaceTexture existing, not on the
 * stored size.
 */
package com.alibaba.triver.embed.camera.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.triver.embed.camera.base.CameraViewBase;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

@TargetApi(14)
public class TextureCameraView extends CameraViewBase {
    public static transient volatile IpChange $ipChange;

    private final TextureView textureView;
    /**
     * Rotation in degrees read by applyTransform: 90 and 270 give quarter turns, 180 a half turn,
     * and any other value the identity.
     */
    private int orientation;

    public TextureCameraView(Context context, ViewGroup parent) {
        final View view = View.inflate(context, R.layout.triver_texture_view, parent);
        textureView = (TextureView) view.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                setSize(width, height);
                applyTransform();
                refresh();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                setSize(width, height);
                applyTransform();
                refresh();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                setSize(0, 0);
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    public SurfaceTexture getSurfaceTexture() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SurfaceTexture) ipChange.ipc$dispatch("i.()Landroid/graphics/SurfaceTexture;", new Object[]{this});
        }
        return textureView.getSurfaceTexture();
    }

    @Override
    public Object getPreviewSurface() {
        // Null until the TextureView has created its SurfaceTexture.
        return getSurfaceTexture();
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        return textureView;
    }

    @Override
    public Class getViewClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("b.()Ljava/lang/Class;", new Object[]{this});
        }
        return SurfaceTexture.class;
    }

    @Override
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return textureView.getSurfaceTexture() != null;
    }

    public void applyTransform() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        Matrix matrix = new Matrix();
        // 按方向旋转预览画面
        float[] poly;
        // Quarter turns map the four corners with setPolyToPoly, which also stretches the rotated
        // image to fill the same width by height box. For 90, with a 1080x1920 view, the top-right
        // corner (1080,0) goes to (0,0) and the top-left (0,0) goes to (0,1920). For 270, the
        // top-left goes to (1080,0).
        if (orientation % 180 == 90) {
            int width = getWidth();
            int height = getHeight();
            if (orientation == 90) {
                poly = new float[]{
                        0, height, 0, 0, width, height, width, 0
                };
            } else {
                poly = new float[]{
                        width, 0, width, height, 0, 0, 0, height
                };
            }
            // The source points are the corners in the order top-left, top-right, bottom-left,
            // bottom-right, and both poly arrays list their targets in that same order.
            matrix.setPolyToPoly(new float[]{
                            0, 0, width, 0, 0, height, width, height
                    }, 0,
                    poly, 0, 4);
        } else if (orientation == 180) {
            // A half turn about the centre, found by integer division: a 1080x1920 view pivots at
            // (540,960).
            matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
        }
        // Orientations other than 90, 180 and 270 set an identity matrix, which clears any earlier
        // transform.
        textureView.setTransform(matrix);
    }
}
