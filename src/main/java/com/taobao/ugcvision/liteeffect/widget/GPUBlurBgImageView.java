/*
 * Shows one image at a fixed outer size, adding a blurred, darkened copy behind it when the
 * image's proportions differ from the view's. The size and blur level are fixed in the
 * constructor. setImageMedia reads the image size and calls create, which checks all sizes and
 * adds the background, mask and content views in that order.
 */
package com.taobao.ugcvision.liteeffect.widget;

import com.taobao.gpuviewx.internal.CanvasHolder;
import com.taobao.gpuviewx.support.gaussian.GaussianBlurViewGroup;
import com.taobao.gpuviewx.view.GPUFrameLayout;
import com.taobao.gpuviewx.view.GPUImageMediaView;
import com.taobao.gpuviewx.view.GPUView;

/**
 * 模糊背景的图片显示,当图片比例与视图比例不一致时,使用如下层次.
 * <p>
 * GPUViewGroup:main
 * <p>
 * | |--------GPUViewGroup:<Gaussian Blurred GPUViewGroup>|
 * | |                        |------- GPUImageMediaView
 * | |--------GPUView:semi-transparent mask
 * | |-----GPUImageMediaView
 */
public class GPUBlurBgImageView extends GPUFrameLayout {

    private int mWidth;
    private int mHeight;
    private float mBlurLevel;
    private CanvasHolder mImageMedia;
    private int mBmpWidth;
    private int mBmpHeight;

    public GPUBlurBgImageView(int width, int height, float blurLevel) {
        super(true);
        this.mWidth = width;
        this.mHeight = height;
        this.mBlurLevel = blurLevel;
    }

    public void setImageMedia(CanvasHolder imageMedia) {
        // Rebuilding happens only for a different media reference, so passing the same object
        // again adds no views.
        if (this.mImageMedia != imageMedia) {
            this.mImageMedia = imageMedia;
            this.mBmpWidth = mImageMedia.getSize().width;
            this.mBmpHeight = mImageMedia.getSize().height;
            this.create();
        }
    }

    private void create() {
        if (mWidth <= 0 || mHeight <= 0) {
            throw new IllegalStateException("GPUBlurBgImageView's outsize is invalid");
        }
        if (mImageMedia == null) {
            throw new IllegalStateException("GPUBlurBgImageView's ImageMedia is null");
        }
        if (mBmpWidth <= 0 || mBmpHeight <= 0) {
            throw new IllegalStateException("GPUBlurBgImageView's bitmap size is invalid");
        }
        // Exact float comparison of the two ratios. A 1080x1920 view with a 540x960 image gives
        // 0.5625 on both sides and gets only the content. A 1000x1000 image gives 1.0, so it also
        // gets the blurred background and the mask.
        if (((float) mWidth) / mHeight != ((float) mBmpWidth) / mBmpHeight) {
            addView(createBg(), new LayoutParams(mWidth, mHeight));
            addView(createMask(), new LayoutParams(mWidth, mHeight));
        }
        addView(createContent(), new LayoutParams(mWidth, mHeight));
    }

    private GPUView createBg() {
        GaussianBlurViewGroup bgView = new GaussianBlurViewGroup(true);
        GPUImageMediaView backgroundImageView = new GPUImageMediaView();
        backgroundImageView.setScaleType(GPUImageMediaView.ScaleType.CENTER_CROP);
        backgroundImageView.setImageMedia(mImageMedia);
        bgView.addView(backgroundImageView, new LayoutParams(mWidth, mHeight));
        bgView.setGaussianBlurLevel(mBlurLevel);
        return bgView;
    }

    private GPUView createMask() {
        GPUView maskView = new GPUView();
        // ARGB black with alpha 0x7c, about half opaque, which dims the blurred copy.
        maskView.setBackgroundColor(0x7c000000);
        return maskView;
    }

    private GPUView createContent() {
        GPUImageMediaView contentImageView = new GPUImageMediaView();
        contentImageView.setScaleType(GPUImageMediaView.ScaleType.CENTER_INSIDE);
        contentImageView.setImageMedia(mImageMedia);
        return contentImageView;
    }
}
