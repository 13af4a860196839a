/*
 * Hosts a list of editing overlays on top of the GPU image view and routes the view's lifecycle to
 * them. Features are registered with addFeature. setImage hands the bitmap to those implementing
 * BitmapCallback, dispatchDraw paints those implementing CanvasDrawable, and onTouchEvent forwards
 * every event to those implementing TouchListener. A tap that stays within the touch slop triggers
 * the label callback only in Mode.NONE. Detaching recycles the bitmap and calls onFinish on
 * Finishable features.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseFeatureView;
import app.media.BitmapCallback;
import app.core.CanvasDrawable;
import app.media.LabelClickCallback;
import app.core.Finishable;
import app.media.TouchListener;
import app.media.GraffitiOverlay;
import app.media.MosaicOverlay;

public class FeatureGPUImageView extends GpuImageView {

    public interface FeatureTouchListener {
    }

    public enum Mode {
        GRAFFITI,
        NONE,
        MOSAIC
    }

    private FeatureTouchListener mOnFeatureTouchListener;
    /**
     * Kept in insertion order, which is the order features are drawn (later ones on top) and the
     * order they receive touch events.
     */
    private List<BaseFeatureView<FeatureGPUImageView>> mFeatureList = new ArrayList<>();
    private Bitmap mCurrentBitmap;
    /**
     * Gates the label tap: only NONE lets onTouchEvent report a click.
     */
    private Mode   mMode = Mode.NONE;
    private AttributeSet mAttrs;

    public void setOnFeatureTouchListener(FeatureTouchListener onFeatureTouchListener) {
        mOnFeatureTouchListener = onFeatureTouchListener;
    }

    private int mTouchSlop;
    private boolean mPerformClick;
    private LabelClickCallback mOnClickForLabelCallback;

    public void setClickForLabelCallback(LabelClickCallback l) {
        this.mOnClickForLabelCallback = l;
    }

    public FeatureGPUImageView(@NonNull Context context) {
        this(context, null);
    }

    public FeatureGPUImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Searches children in order, but stops at the first child that is either a SurfaceView or a
     * ViewGroup. For a ViewGroup it returns whatever the recursion finds, possibly null, without
     * checking later siblings.
     */
    private SurfaceView getSurfaceView(ViewGroup view) {
        SurfaceView surfaceView = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof SurfaceView) {
                surfaceView = (SurfaceView) child;
                break;
            } else if (child instanceof ViewGroup) {
                surfaceView = getSurfaceView((ViewGroup) child);
                break;
            }
        }
        return surfaceView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * The feature is bound to this view and initialised with the constructor's attributes and
     * default style 0. A feature added after setImage does not get the current bitmap until
     * setImage is called again.
     */
    public void addFeature(BaseFeatureView<FeatureGPUImageView> baseImageEditView) {
        baseImageEditView.setView(this);
        baseImageEditView.init(getContext(), mAttrs, 0);
        mFeatureList.add(baseImageEditView);
    }

    /**
     * Compares exact classes, so a subclass of GraffitiOverlay is not matched. Returns the first
     * match, or null if none was added.
     */
    public GraffitiOverlay getGraffitiFeature() {
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
            if (baseImageEditView.getClass() == GraffitiOverlay.class) {
                return (GraffitiOverlay) baseImageEditView;
            }
        }
        return null;
    }

    public MosaicOverlay getMosaicFeature() {
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
            if (baseImageEditView.getClass() == MosaicOverlay.class) {
                return (MosaicOverlay) baseImageEditView;
            }
        }
        return null;
    }

    /**
     * The field is set before the callbacks, so features and getBitmap see the same bitmap. This
     * is the same object that onDetachedFromWindow later recycles.
     */
    @Override
    public void setImage(Bitmap bitmap) {
        mCurrentBitmap = bitmap;
        super.setImage(mCurrentBitmap);
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
            if (baseImageEditView instanceof BitmapCallback) {
                ((BitmapCallback) baseImageEditView).onBitmap(mCurrentBitmap);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
        }
        super.onLayout(changed, left, top, right, bottom);
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
        }
        // Overlays are painted after the base content and children, so they appear above the
        // image.
        super.dispatchDraw(canvas);
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
            if (baseImageEditView instanceof CanvasDrawable) {
                ((CanvasDrawable) baseImageEditView).drawOn(canvas);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the very bitmap passed to setImage, so callers must not use it after detach.
        // getBitmap returns null afterwards.
        if (mCurrentBitmap != null) {
            mCurrentBitmap.recycle();
        }
        mCurrentBitmap = null;
        for (BaseFeatureView<FeatureGPUImageView> child : mFeatureList) {
            if (child instanceof Finishable)
                ((Finishable)child).onFinish();
        }
    }

    private int mTouchX;
    private int mTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Uses getAction rather than the masked action, so secondary-pointer down and up events
        // match none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = x;
                mTouchY = y;
                mPerformClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move, so leaving the slop and coming back re-enables the
                // click. With a slop of 8 and a down at (100,100), a move to (110,100) gives
                // false, and a later move to (104,100) gives true.
                mPerformClick = isClickInView(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Coordinates are those of the up event, not the down position.
                if (mPerformClick && mOnClickForLabelCallback != null && getMode() == Mode.NONE) {
                    mOnClickForLabelCallback.onClick(x, y);
                }
                break;
        }
        // Features receive every event regardless of mode or click state. Returning true keeps the
        // rest of the gesture coming to this view.
        for (BaseFeatureView<FeatureGPUImageView> baseImageEditView : mFeatureList) {
            if (baseImageEditView instanceof TouchListener) {
                ((TouchListener) baseImageEditView).onTouch(event);
            }
        }
        return true;
    }

    // True while the pointer stays within the touch slop of the down position.
    private boolean isClickInView(int x, int y) {
        return !(Math.abs(x - mTouchX) > mTouchSlop || Math.abs(y - mTouchY) > mTouchSlop);
    }

    public Bitmap getBitmap() {
        return mCurrentBitmap;
    }

    /**
     * Built from the view's own bounds in its parent's coordinates, not from the bitmap's size or
     * its on-screen placement.
     */
    public Rect getImageRect() {
        Rect rect = new Rect();
        rect.top = getTop();
        rect.bottom = getBottom();
        rect.left = getLeft();
        rect.right = getRight();
        return rect;
    }

}
