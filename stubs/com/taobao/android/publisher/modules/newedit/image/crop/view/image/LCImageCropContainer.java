// Stand-in for com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageCropContainer, a class that the first commit uses and holds in no file of its package, written from its callers: The crop area: the picture with the overlay (dim, frame, grid) over it, both filling it.
package com.taobao.android.publisher.modules.newedit.image.crop.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The crop area: the picture with the overlay (dim, frame, grid) over it, both filling it. The
 * picture asks the overlay where the frame of its ratio lies.
 */
public class LCImageCropContainer extends FrameLayout {

    private final LCImageCropGestureImageView cropImageView;
    private final LCImageOverlayView overlayView;

    public LCImageCropContainer(Context context) {
        this(context, null);
    }

    public LCImageCropContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new LCImageCropGestureImageView(context);
        overlayView = new LCImageOverlayView(context);
        addView(cropImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cropImageView.setOverlayView(overlayView);
    }

    public LCImageCropGestureImageView getCropImageView() {
        return cropImageView;
    }

    public LCImageOverlayView getOverlayView() {
        return overlayView;
    }
}
