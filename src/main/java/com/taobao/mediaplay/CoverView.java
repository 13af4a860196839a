/*
 * Puts a cover image inside a FrameLayout that is created once, from the media context, when the
 * object is built. Callers can add the container view before any image is set, then swap images
 * into it through setCoverImage.
 */
package com.taobao.mediaplay;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CoverView {

    private ImageView coverImage;

    private MediaContext mediaContext;

    private FrameLayout containerLayout;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public CoverView(MediaContext mediaContext) {
        this.mediaContext = mediaContext;
        containerLayout = new FrameLayout(this.mediaContext.getContext());
    }

    /**
     * Clearing the container first leaves the new image as its only child. Showing the container
     * again undoes any earlier hiding, and the image is stretched to fill the container with
     * centre gravity.
     */
    public void setCoverImage(ImageView coverImage) {
        this.coverImage = coverImage;
        containerLayout.removeAllViews();
        containerLayout.setVisibility(View.VISIBLE);
        containerLayout.addView(this.coverImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT, Gravity.CENTER));
    }

    public View getContainerView() {
        return containerLayout;
    }
}
