/*
 * Extends GPUImageView to host editing features that share this view and follow its lifecycle.
 * Each added feature is bound to the view and initialised with its XML attributes. After that it
 * can receive the bitmap on setImage, draw on the canvas after the children in dispatchDraw, see
 * every touch event, and be finished on detach. Each of these steps applies only to features
 * implementing the matching interface. The constructor makes the found GPU surface a media overlay
 * with a transparent pixel format. Mode decides whether touches go to GPUImageView (NONE) or to
 * the feature listener with tap tracking.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import app.core.BaseFeatureView;
import app.core.BitmapCallback;
import app.core.CanvasDrawable;
import app.core.Finishable;
import app.core.TouchListener;
import app.core.GraffitiFeature;
import app.core.MosaicTool;

public class FeatureGPUImageView extends GPUImageView {
    public static transient volatile IpChange $ipChange;
    /**
     * Features in the order they were added, and every loop visits them in this order. Duplicates
     * are not checked, so a feature added twice receives every callback twice.
     */
    private List<BaseFeatureView<FeatureGPUImageView>> mFeatureList = new ArrayList<>();
    private SurfaceView mSurfaceView;

    private Bitmap mCurrentBitmap;
    /**
     * Kept so that features added after construction are initialised with the same XML attributes
     * as the view.
     */
    private AttributeSet mAttrs;
    private Mode mMode = Mode.NONE;
    private OnFeatureTouchListener mOnFeatureTouchListener;
    /**
     * The platform touch slop in pixels. A move counts as within a tap only while it stays inside
     * this distance of the down point on both axes.
     */
    private int mTouchSlop;
    private int mTouchX;
    private int mTouchY;
    private boolean mPerformClick;

    public FeatureGPUImageView(Context context) {
        this(context, null);
    }

    public FeatureGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Looked up after GPUImageView's constructor has run. If no surface is found, the overlay
        // and format settings are skipped.
        mSurfaceView = getSurfaceView(this);
        if (mSurfaceView != null) {
            mSurfaceView.setZOrderMediaOverlay(true);
            mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * Searches depth-first and stops at the first child that is a SurfaceView or a ViewGroup. Once
     * it descends into a ViewGroup, later siblings are not visited, so the result can be null.
     */
    private SurfaceView getSurfaceView(ViewGroup parent) {
        IpChange ipChange = $ipChange;
        SurfaceView surfaceView = null;
        if (ipChange != null) {
            return (SurfaceView) ipChange.ipc$dispatch("getSurfaceView.(Landroid/view/ViewGroup;)Landroid/view/SurfaceView;", new Object[]{this, parent});
        } else {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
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
    }

    public Mode getMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Mode) ipChange.ipc$dispatch("getMode.()Lcom/taobao/android/pissarro/view/FeatureGPUImageView$Mode;", new Object[]{this});
        } else {
            return mMode;
        }
    }

    public void setOnFeatureTouchListener(OnFeatureTouchListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnFeatureTouchListener.(Lcom/taobao/android/pissarro/view/FeatureGPUImageView$a;)V", new Object[]{this, listener});
        } else {
            mOnFeatureTouchListener = listener;
        }
    }

    public void setMode(Mode mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMode.(Lcom/taobao/android/pissarro/view/FeatureGPUImageView$Mode;)V", new Object[]{this, mode});
        } else {
            mMode = mode;
        }
    }

    public void addFeature(BaseFeatureView<FeatureGPUImageView> feature) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFeature.(Ltb/bst;)V", new Object[]{this, feature});
        } else {
            // Order matters: the feature receives its view before init runs, and only then joins
            // the list that the event loops read.
            feature.setView(this);
            feature.init(getContext(), mAttrs, 0);
            mFeatureList.add(feature);
        }

    }

    public GraffitiFeature getGraffitiFeature() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GraffitiFeature) ipChange.ipc$dispatch("getGraffitiFeature.()Ltb/bsy;", new Object[]{this});
        } else {
            // Matches the exact class, so a subclass of GraffitiFeature is not returned. The first
            // match wins, and null means none was added.
            for (BaseFeatureView feature : mFeatureList) {
                if (feature.getClass() == GraffitiFeature.class) {
                    return (GraffitiFeature) feature;
                }
            }
            return null;
        }
    }

    public MosaicTool getMosaicFeature() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MosaicTool) ipChange.ipc$dispatch("getMosaicFeature.()Ltb/bsz;", new Object[]{this});
        } else {
            for (BaseFeatureView feature : mFeatureList) {
                // Same rule as getGraffitiFeature: an exact class match, the first found, or null.
                if (feature.getClass() == MosaicTool.class) {
                    return (MosaicTool) feature;
                }
            }
            return null;
        }
    }

    @Override
    public void setImage(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImage.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
        } else {
            // Stored first, so getBitmap already returns this bitmap by the time features are
            // notified.
            mCurrentBitmap = bitmap;
            super.setImage(bitmap);
            // Features are notified only after GPUImageView holds the image, and each receives the
            // same bitmap object.
            for (BaseFeatureView feature : mFeatureList) {
                if (feature instanceof BitmapCallback) {
                    ((BitmapCallback) feature).onBitmapReady(bitmap);
                }
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
        } else {
            for (BaseFeatureView feature : mFeatureList) {
            }
            super.onLayout(changed, left, top, right, bottom);
            for (BaseFeatureView feature : mFeatureList) {
            }
        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            for (BaseFeatureView feature : mFeatureList) {
            }
            // Children, including the GPU surface view, are drawn first, so feature drawing lands
            // on top. Later features in the list draw over earlier ones.
            super.dispatchDraw(canvas);
            for (BaseFeatureView feature : mFeatureList) {
                if (feature instanceof CanvasDrawable) {
                    ((CanvasDrawable) feature).drawOn(canvas);
                }
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
        } else {
            super.onAttachedToWindow();
            for (BaseFeatureView feature : mFeatureList) {
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
        } else {
            // Finishable features are finished after the view itself has detached. The list is not
            // cleared, so a view attached again still holds the finished features.
            super.onDetachedFromWindow();
            for (BaseFeatureView feature : mFeatureList) {
                if (feature instanceof Finishable) {
                    ((Finishable) feature).onFinish();
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        } else {
            for (BaseFeatureView feature : mFeatureList) {
            }
            // Starts true so that in any feature mode the event counts as consumed and the rest of
            // the gesture keeps arriving here.
            boolean handled = true;
            if (mMode == Mode.NONE) {
                // In NONE mode GPUImageView decides whether the touch is consumed. Features still
                // receive the event below.
                handled = super.onTouchEvent(event);
            } else {
                if (mOnFeatureTouchListener != null) {
                    // The listener sees each event before any feature does.
                    mOnFeatureTouchListener.onFeatureTouch(event);
                }

                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchX = x;
                        mTouchY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Recomputed on every move against the down point and left unchanged on
                        // down and up. For example, with a down at (100,100) and slop 8, a move to
                        // (105,107) sets it true and a move to (110,100) sets it false.
                        mPerformClick = isClickInView(x, y);
                        break;
                }
            }
            // Runs in every mode, including NONE, after the mode-specific handling.
            for (BaseFeatureView feature : mFeatureList) {
                if (feature instanceof TouchListener) {
                    ((TouchListener) feature).onTouch(event);
                }
            }
            return handled;
        }
    }

    private boolean isClickInView(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isClickInView.(II)Z", new Object[]{this, new Integer(x), new Integer(y)})).booleanValue();
        }
        // Inclusive on both axes, so the allowed region is a square rather than a circle.
        return (Math.abs(x - mTouchX)) <= mTouchSlop && (Math.abs(y - mTouchY) <= mTouchSlop);
    }

    /**
     * Only NONE is tested in this class. GRAFFITI and MOSAIC route touches the same way, to the
     * listener and to tap tracking.
     */
    public enum Mode {
        GRAFFITI, NONE, MOSAIC;

        public static transient volatile IpChange $ipChange;
    }

    public Bitmap getBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("getBitmap.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        // The bitmap exactly as last passed to setImage, or null before the first call. It is not
        // read back from the GPU surface.
        return mCurrentBitmap;
    }

    // Lets patched code reach the superclass implementations by method name.
    public static Object ipc$super(FeatureGPUImageView view, String name, Object... args) throws InstantReloadException {
        Boolean result;
        switch (name.hashCode()) {
            case -1447998406:
                result = new Boolean(view.super$onTouchEvent((MotionEvent) args[0]));
                break;
            case -244855388:
                view.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                        ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
                result = null;
                break;
            case 31097870:
                view.super$setImage((Bitmap) args[0]);
                result = null;
                break;
            case 623593120:
                view.super$dispatchDraw((Canvas) args[0]);
                result = null;
                break;
            case 949399698:
                view.super$onDetachedFromWindow();
                result = null;
                break;
            case 1626033557:
                view.super$onAttachedToWindow();
                result = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/view/FeatureGPUImageView"));
        }
        return result;
    }

    /**
     * Called with each event in every mode other than NONE, before any feature sees it.
     */
    public interface OnFeatureTouchListener {
        void onFeatureTouch(MotionEvent event);
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void super$setImage(Bitmap bitmap) {
        super.setImage(bitmap);
    }

    private void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
