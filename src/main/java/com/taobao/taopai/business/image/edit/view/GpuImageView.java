/*
 * Shows a bitmap through a GPU stage pipeline. The layout hosts one inner TextureView, which
 * becomes the StageController's main render surface. The bitmap goes to the controller's
 * BitmapStage together with a crop rectangle. Measuring can pin the view to a width/height ratio
 * and narrow it further by a ratio type, and setBitmap cuts the bitmap by the same type.
 * setCompositor must run before the view is attached: attaching starts the controller and pushes
 * the bitmap, and detaching stops and closes it and recycles the bitmap.
 */
package com.taobao.taopai.business.image.edit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.stage.BitmapStage;
import com.taobao.taopai.stage.ImageStage;
import com.taobao.taopai.stage.RenderSurfaceManager;
import com.taobao.taopai.stage.StageController;

import app.media.SurfaceTextureController;
import app.media.MainThread2;
import app.media.VideoRatio;

public class GpuImageView extends FrameLayout {
    private static final String TAG = "GpuImageView";
    private static final int GET_TARGET_SIZE_ERROR_CODE = -1;

    /**
     * 设置后，GpuTextureView 按此固定宽高测量。
     */
    public static class ForceSize {
        public int width;
        public int height;
    }

    /**
     * When set, the inner GpuTextureView is measured at exactly this size, whatever its parent
     * offers; null leaves normal measuring.
     */
    public ForceSize mForceSize = null;

    private Session session;
    private StageController imageCompositor;
    private GpuTextureView mGpuTextureView;
    private TaopaiParams mParams;
    /**
     * Target width divided by height for this layout; 0 turns off ratio measuring in onMeasure.
     */
    private float mRatio = 0;
    /**
     * Selects a further crop shape in both onMeasure and setBitmap; -1 means none, and values
     * other than 1, 2, 4 and 8 change nothing.
     */
    private int ratioType = -1;
    /**
     * Once given to setImage, this bitmap is recycled by onDetachedFromWindow, so callers must not
     * reuse it after detach.
     */
    private Bitmap mBitmap;
    /**
     * Compared with 16/9, 3/4 and 9/16 to decide whether to trim width or height.
     */
    private double bitmapRatio;

    public GpuImageView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GpuImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GpuImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mGpuTextureView = new GpuTextureView(context);
        addView(mGpuTextureView);
        // A layout pass can finish after setImage, so the bitmap is pushed again once the texture
        // view has its final size.
        mGpuTextureView.addOnLayoutChangeListener(this::onCompositorViewLayoutChanged);
    }

    private void onCompositorViewLayoutChanged(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        checkedSetBitmap();
    }

    public void setCompositor(Session session, StageController imageCompositor) {
        this.imageCompositor = imageCompositor;
        this.session = session;
        // Wraps the texture view so the compositor renders into its surface texture.
        this.imageCompositor.getFeature(RenderSurfaceManager.class).setMainHolder(
                new SurfaceTextureController(mGpuTextureView));
        this.imageCompositor.getFeature(ImageStage.class).setCallback(new ImageStage.FrameCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // Frames from ImageStage are moved onto the main thread before the stored capture
                // callback is checked.
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gpuImageCallback != null) {

                        }
                    }
                });
            }
        });
    }

    /**
     * 如果mRatio有效,确保View的长宽比固定，平常在xml中的参数配置无效
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio != 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: mRatio 0.75 with 1080x1920 offered gives 1080/0.75 = 1440 < 1920, so the
            // height becomes 1440 and the result is 1080x1440; otherwise the height is kept and
            // the width is derived.
            if (widthSize / mRatio < heightSize) {
                heightSize = Math.round(widthSize / mRatio);
            } else {
                widthSize = Math.round(heightSize * mRatio);
            }

            // Narrows the ratio-fitted box again, using integer maths, so the result can be off by
            // a pixel.
            if (ratioType != -1) {
                if (ratioType == 2) {
                    widthSize = Math.min(widthSize, heightSize);
                    heightSize = widthSize;
                } else if (ratioType == 4) {
                    if (bitmapRatio - (16.0 / 9) > 0) {
                        // Example: height 900 gives (900<<4)/9 = 1600 wide.
                        widthSize = (heightSize << 4) / 9;
                    } else {
                        heightSize = widthSize * 9 / 16;
                    }
                } else if (ratioType == 8) {
                    if (bitmapRatio - (3.0 / 4) > 0) {
                        widthSize = heightSize * 3 / 4;
                    } else {
                        heightSize = (widthSize << 2) / 3;
                    }
                } else if (ratioType == 1) {
                    if (bitmapRatio - (9.0 / 16) > 0) {
                        widthSize = heightSize * 9 / 16;
                    } else {
                        heightSize = (widthSize << 4) / 9;
                    }
                }
            }
            // EXACTLY specs make layout params from XML ignored while a ratio is set.
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does nothing until setCompositor has supplied a controller.
     */
    public void onResume() {
        if (imageCompositor != null) {
            imageCompositor.start();
            // Pushes the bitmap right after start, because onPause closed the controller.
            setBitmap();
        }
    }

    public void onPause() {
        if (imageCompositor != null) {
            imageCompositor.stop();
            imageCompositor.close();
        }
    }

    public void setRatio(float ratio) {
        this.mRatio = ratio;
        mGpuTextureView.requestLayout();
    }

    public void setParams(TaopaiParams params) {
        this.mParams = params;
    }

    public void setImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
        checkedSetBitmap();
    }

    private void checkedSetBitmap() {
        // A mismatch means a layout is still pending; the layout-change listener calls back once
        // sizes agree.
        if (mGpuTextureView.getWidth() != mGpuTextureView.getMeasuredWidth()
                || mGpuTextureView.getHeight() != mGpuTextureView.getMeasuredHeight()) {
            return;
        }

        if (mBitmap == null) return;
        setBitmap();
    }

    /**
     * Builds a centered crop rectangle in bitmap pixels, cut to the same shape onMeasure uses, and
     * hands it to BitmapStage; a null or recycled bitmap is skipped.
     */
    private void setBitmap() {
        final BitmapStage stage = imageCompositor.getFeature(BitmapStage.class);
        try {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                int inputWidth = mBitmap.getWidth();
                int inputHeight = mBitmap.getHeight();
                int top = 0;
                int bottom = inputHeight;
                int left = 0;
                int right = inputWidth;
                if (ratioType != -1) {
                    if (ratioType == 2) {
                        if (inputWidth > inputHeight) {
                            // Example: a 4000x3000 bitmap gives left 500, right 3500, so the crop
                            // is the centered 3000x3000 square.
                            left = (inputWidth - inputHeight) / 2;
                            right = left + inputHeight;
                        } else {
                            top = (inputHeight - inputWidth) / 2;
                            bottom = top + inputWidth;
                        }
                    } else if (ratioType == 4) {
                        if (bitmapRatio - (16.0 / 9) > 0) {
                            int w = (inputHeight << 4) / 9;
                            left = (inputWidth - w) / 2;
                            right = left + w;
                        } else {
                            int h = inputWidth * 9 / 16;
                            top = (inputHeight - h) / 2;
                            bottom = top + h;
                        }
                    } else if (ratioType == 8) {
                        if (bitmapRatio - (3.0 / 4) > 0) {
                            int w = inputHeight * 3 / 4;
                            left = (inputWidth - w) / 2;
                            right = left + w;
                        } else {
                            int h = (inputWidth * 3) / 4;
                            top = (inputHeight - h) / 2;
                            bottom = top + h;
                        }
                    } else if (ratioType == 1) {
                        if (bitmapRatio - (9.0 / 16) > 0) {
                            int w = inputHeight * 9 / 16;
                            left = (inputWidth - w) / 2;
                            right = left + w;
                        } else {
                            int h = (inputWidth << 4) / 9;
                            top = (inputHeight - h) / 2;
                            bottom = top + h;
                        }
                    }
                }
                if (stage != null) {
                    stage.setBitmapWithCrop(mBitmap, new Rect(left, top, right, bottom));
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setBitmap, applies the given rectangle unchanged with no ratio adjustment, and needs
     * setCompositor to have run.
     */
    public void crop(int left, int top, int right, int bottom) {
        imageCompositor.getFeature(BitmapStage.class).setBitmapWithCrop(mBitmap, new Rect(left, top, right, bottom));
    }

    public interface GpuImageCallback {

    }

    private GpuImageCallback gpuImageCallback;

    /**
     * Stores the callback and sizes the ImageStage output and viewport to the texture view's
     * current pixel size; a null callback only clears the stored one.
     */
    public void capture(GpuImageCallback callback) {
        this.gpuImageCallback = callback;
        if (callback != null) {
            ImageStage imageStage = imageCompositor.getFeature(ImageStage.class);
            imageStage.requestSize(mGpuTextureView.getWidth(), mGpuTextureView.getHeight());
            imageStage.setViewport(mGpuTextureView.getWidth(), mGpuTextureView.getHeight());
            imageStage.clearPath();
        }
    }

    /**
     * Writes the filter into the session's project and re-applies the whole project to the
     * composition; without a session it does nothing.
     */
    public void setFilter(FilterRes1 filterRes) {
        if (session == null) {
            return;
        }
        Project project = session.getProject();
        ProjectTrackUtils.setFilterRes(project, filterRes);
        imageCompositor.getComposition().applyProject(project, 1);
    }

    public void setFilter(FilterRes1 filterRes, float weight) {
        if (session ==null) {
            return;
        }
        Project project = session.getProject();
        ProjectTrackUtils.setFilterResWithWeight(project, filterRes,weight);
        imageCompositor.getComposition().applyProject(project, 1);
    }

    /**
     * 获取目标图片size
     */
    private float getTargetSize(int ratioCode, int targetRatioCode) {
        int[] ratioDims = VideoRatio.getRatioDims(ratioCode);
        int[] targetRatioRatios = VideoRatio.getRatioDims(targetRatioCode);

        if (ratioDims == null || targetRatioRatios == null) {
            return GET_TARGET_SIZE_ERROR_CODE;
        }

        float[] ratioLength = {ratioDims[0], ratioDims[1]};
        if (ratioCode == targetRatioCode) {
            return ratioLength[0] * ratioLength[1];
        }

        // 0 marks portrait (width below height); 1 marks landscape or square.
        int screenRatioFlag = ratioDims[0] < ratioDims[1] ? 0 : 1;
        int photoRatioFlag = targetRatioRatios[0] < targetRatioRatios[1] ? 0 : 1;

        if (screenRatioFlag == 0 && photoRatioFlag == 0) {
            ratioLength[0] = ratioLength[0] * targetRatioRatios[1] / targetRatioRatios[0];
        } else if (screenRatioFlag == 1 && photoRatioFlag == 1) {
            ratioLength[1] = ratioLength[1] * targetRatioRatios[0] / targetRatioRatios[1];
        } else if (screenRatioFlag == 0 && photoRatioFlag == 1) {
            ratioLength[1] = ratioLength[0] * targetRatioRatios[1] / targetRatioRatios[0];
        } else if (screenRatioFlag == 1 && photoRatioFlag == 0) {
            ratioLength[0] = ratioLength[1] * targetRatioRatios[0] / targetRatioRatios[1];
        }

        return ratioLength[0] * ratioLength[1];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ties the controller's lifecycle to window attachment.
        onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onPause();
        // The view owns the bitmap, so after reattaching, setImage must be called again before
        // anything is shown.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * Non-static, so it reads the outer view's mForceSize on every measure.
     */
    public class GpuTextureView extends TextureView {
        public GpuTextureView(Context context) {
            super(context);
        }

        public GpuTextureView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mForceSize != null) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mForceSize.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mForceSize.height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        }
    }
}
