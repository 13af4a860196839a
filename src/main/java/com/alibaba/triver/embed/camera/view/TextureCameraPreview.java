/*
 * Shows the camera preview directly in a TextureView and keeps its transform and backing layout in
 * step with the preview size, camera buffer size and orientation. The surface listener tracks
 * availability in a flag, records the view size, recomputes the transform and notifies listeners
 * on creation and resize, and clears the flag and size on destruction. configureTransform builds a
 * rotation matrix from the orientation and resizes and centres the backend layout to fit the
 * buffer inside the root view. It is rerun whenever the view size or buffer size changes.
 */
package com.alibaba.triver.embed.camera.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.camera.base.CameraPreview;
import com.taobao.homeai.R;

/**
 * camera preview manager with texture view.
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureCameraPreview extends CameraPreview {
    /**
     * whether the surface texture is available.
     */
    private boolean surfaceReady = false;

    /**
     * texture view.
     */
    private final TextureView textureView;

    /**
     * backend layout.
     */
    private final RelativeLayout backendLayout;

    /**
     * root view.
     */
    private final View rootView;

    /**
     * current orientation.
     */
    private int orientation;

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public boolean isReady() {
        // Requires both a live texture and the flag, since the flag is cleared on destruction.
        return textureView.getSurfaceTexture() != null && surfaceReady;
    }

    /**
     * init texture view listener.
     * @param context context.
     * @param parentView parent view.
     */
    public TextureCameraPreview(Context context, ViewGroup parentView) {
        View viewLayout = View.inflate(context, R.layout.triver_texture_view, parentView);
        textureView = (TextureView) viewLayout.findViewById(R.id.texture_view);
        backendLayout = (RelativeLayout) viewLayout.findViewById(R.id.backend);
        rootView = viewLayout.findViewById(R.id.total);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                RVLogger.d("TextureViewPreview", "onSurfaceTextureAvailable in:" + surface + " " + width + " " + height);
                surfaceReady = true;
                setSize(width, height);
                // Must follow setSize because configureTransform reads getWidth and getHeight.
                configureTransform();
                restartPreview(TextureCameraPreview.this);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                RVLogger.d("TextureViewPreview", "onSurfaceTextureSizeChanged in:" + surface + " " + width + " " + height);
                setSize(width, height);
                configureTransform();
                refreshPreview(TextureCameraPreview.this);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                RVLogger.d("TextureViewPreview", "onSurfaceTextureDestroyed in:" + surface);
                surfaceReady = false;
                setSize(0, 0);
                // True tells the TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                RVLogger.d("TextureViewPreview", "onSurfaceTextureUpdated in:" + surface);
            }
        });
    }

    private static void restartPreview(TextureCameraPreview pie) {
        pie.dispatchSurfaceChanged();
    }

    private static void refreshPreview(TextureCameraPreview pie) {
        pie.dispatchSurfaceChanged();
    }

    /**
     * Builds the TextureView transform from the orientation and, when buffer and root view sizes
     * are known, resizes and centres the backend layout to fit the buffer. If anything throws,
     * only the rotation matrix is rebuilt and applied, with no layout change.
     */
    public void configureTransform() {
        Matrix matrix = new Matrix();

        try {
            // True for orientation 90 or 270, where width and height trade places.
            if (orientation % 180 == 90) {
                int w = getWidth();
                int h = getHeight();
                float[] src = new float[]{
                        0, 0,
                        w, 0,
                        0, h,
                        w, h};
                float[] target;
                if (orientation == 90) {
                    target = new float[]{
                            0, h,
                            0, 0,
                            w, h,
                            w, 0};
                } else {
                    target = new float[]{
                            w, 0,
                            w, h,
                            0, 0,
                            0, h};
                }
                // Maps the four corners of the w x h rectangle to rotated positions inside the
                // same rectangle. For 90, top-left goes to bottom-left and top-right to top-left,
                // a quarter turn stretched to fill w x h.
                matrix.setPolyToPoly(src, 0, target, 0, 4);
            } else if (orientation == 180) {
                // Rotates half a turn about the view centre; the centre uses integer division.
                matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
            }

            int viewWidth = rootView.getWidth();
            int viewHeight = rootView.getHeight();

            RVLogger.d("TextureViewPreview", "Frame size: " + getBufferHeight() + " " + getBufferWidth() + " " + viewHeight + " " + viewWidth);
            // Skips layout changes while either the buffer or root view size is still 0.
            if (getBufferWidth() > 0 && getBufferHeight() > 0 && viewHeight > 0 && viewWidth > 0) {
                FrameLayout.LayoutParams frameParams;
                //Frame size is smaller than view, scale it
                if (getBufferWidth() < viewWidth && getBufferHeight() < viewHeight) {
                    float ratio = 1f;
                    // Takes the smaller of the two ratios so the scaled buffer fits inside the
                    // view. Example: view 1080x1920, buffer 640x480 gives ratios 1.6875 and 4.0,
                    // so ratio 1.6875 and size 1079x809 after subtracting 1.
                    if ((float) viewWidth / getBufferWidth() > (float) viewHeight / getBufferHeight()) {
                        ratio = (float) viewHeight / getBufferHeight();
                    } else {
                        ratio = (float) viewWidth / getBufferWidth();
                    }
                    frameParams = new FrameLayout.LayoutParams((int) (ratio * getBufferWidth()) - 1, (int) (ratio * getBufferHeight()) - 1);
                } else {
                    frameParams = new FrameLayout.LayoutParams(getBufferWidth(), getBufferHeight());
                }

                // Centres the layout. With the example above, the top margin is (1920-809)/2 = 555
                // and the left is 0. If the layout is as large as the view or larger, the margin
                // is 0.
                int topMargin = viewHeight > frameParams.height ? (viewHeight - frameParams.height) / 2 : 0;
                int leftMargin = viewWidth > frameParams.width ? (viewWidth - frameParams.width) / 2 : 0;
                frameParams.setMargins(leftMargin, topMargin, 0, 0);
                backendLayout.setLayoutParams(frameParams);
            }
        } catch (Exception e) {
            RVLogger.e("TextureViewPreview", "configureTransform exception:", e);
            matrix = new Matrix();
            if (orientation % 180 == 90) {
                int w = getWidth();
                int h = getHeight();
                float[] src = new float[]{
                        0, 0,
                        w, 0,
                        0, h,
                        w, h
                };
                float[] target;
                if (orientation == 90) {
                    target = new float[]{
                            0, h,
                            0, 0,
                            w, h,
                            w, 0
                    };
                } else {
                    target = new float[]{
                            w, 0,
                            w, h,
                            0, 0,
                            0, h
                    };
                }
                matrix.setPolyToPoly(src, 0, target, 0, 4);
            } else if (orientation == 180) {
                matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
            }
        }
        // Reached on both the normal path and the exception path.
        textureView.setTransform(matrix);
    }

    @Override
    public void setBufferSize(int width, int height) {
        super.setBufferSize(width, height);
        // A new camera buffer size changes the backend layout size, so the transform and layout
        // are recomputed at once.
        configureTransform();
    }
}
