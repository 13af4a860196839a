package com.taobao.android.publisher.modules.preview.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo crop's photo: the avatar crop's view (dragged and pinched, it keeps covering the crop
 * area), telling its listener when an adjustment starts and ends.
 */
public class CropImageView extends com.taobao.android.publisher.modules.preview.avatar.CropImageView {

    public interface ImageStateListener {
        void onAdjustStart();

        void onAdjustEnd();
    }

    public ImageStateListener mStateListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTouchStarted() {
        if (mStateListener != null) {
            mStateListener.onAdjustStart();
        }
    }

    @Override
    protected void onTouchEnded() {
        if (mStateListener != null) {
            mStateListener.onAdjustEnd();
        }
    }
}
