/*
 * Keeps the state of a tilt-shift gradient (a normalized center, a radius and an angle) and
 * updates it from touch input. handleTouchEvent first feeds each event to a ScaleGestureDetector
 * created in init. It then pans the center with one finger while no scale gesture runs, and the
 * detector's listener resizes, moves and rotates the gradient during two-finger gestures. Both
 * paths share the mStartPan fields as the anchor that drags are measured from, and the listener
 * resets that anchor when each scale gesture begins and ends. Pixel offsets become normalized
 * units by dividing by the image rectangle's size, and only the four gradient values travel
 * through a Parcel.
 */
package com.alibaba.android.pixel.gl;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class TiltShiftManager implements Parcelable {

    /**
     * When this static hook is non-null, each method here passes its receiver and arguments to it
     * with a signature string and returns its result instead of running its own body. The Creator
     * and the scale listener below follow the same pattern with their own hooks.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TiltShiftManager";

    /**
     * Pixel bounds of the image; only its width and height are read, to turn pixel deltas into the
     * 0..1 range. It is set by init or updateImageRect and must be non-null before any move or
     * scale event arrives.
     */
    private Rect mImageRect;

    // Panning variables
    private float mStartPanPointX;
    /**
     * Anchor of the current drag: the pointer or focus position in pixels and the origin at that
     * moment. Each move recomputes the origin as anchor origin plus total delta rather than adding
     * to the last position.
     */
    private float mStartPanPointY;
    private float mStartPanOriginX;
    private float mStartPanOriginY;

    // Touch handling
    private boolean mTouching = false;
    /**
     * Created in init and null until then, so handleTouchEvent must not be called before init.
     */
    private ScaleGestureDetector mScaleDetector;


    /**
     * These bounds are applied only in onScale. setRadius itself allows values up to 1, and a
     * radius read from a Parcel is not clamped at all.
     */
    private static final float GRADIENT_MAX_RADIUS = 0.5f;
    private static final float GRADIENT_MIN_RADIUS = 0.001f;

    /**
     * Center in normalized image coordinates, 0..1 on each axis, starting at the middle. The
     * radius uses the same units and theta is in radians.
     */
    private float mOriginX = 0.5f;
    private float mOriginY = 0.5f;
    private float mRadius = 0.1f;
    private float mTheta = 0f;

    public TiltShiftManager() {}

    /**
     * Reads values in the order writeToParcel writes them: origin x, origin y, theta, radius.
     * Changing one side alone would swap theta and radius. Values are stored as read, without the
     * clamps the setters apply.
     */
    public TiltShiftManager(Parcel in) {
        mOriginX = in.readFloat();
        mOriginY = in.readFloat();
        mTheta = in.readFloat();
        mRadius = in.readFloat();
    }

    /**
     * A manager rebuilt here has no image rect or detector, so init must still be called before it
     * handles touches.
     */
    public static final Creator<TiltShiftManager> CREATOR = new Creator<TiltShiftManager>() {

        public static transient volatile IpChange $ipChange;

        @Override
        public TiltShiftManager createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (TiltShiftManager) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/alibaba/android/pixel/gl/TiltShiftManager;", new Object[]{this, in});
            }
            return new TiltShiftManager(in);
        }

        @Override
        public TiltShiftManager[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (TiltShiftManager[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/alibaba/android/pixel/gl/TiltShiftManager;", new Object[]{this, new Integer(size)});
            }
            return new TiltShiftManager[size];
        }
    };

    /**
     * Converts a pixel length to a fraction of an image dimension; for example, a 108 px drag
     * across a 1080 px wide rect gives 0.1.
     */
    private static float getGlCoordinate(float touchCoordinate, float imageCoordinate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getGlCoordinate.(FF)F", new Object[]{new Float(touchCoordinate), new Float(imageCoordinate)})).floatValue();
        }
        return touchCoordinate / imageCoordinate;
    }

    /**
     * Clamps each coordinate to 0..1 so the center stays on the image; a drag past the edge pins
     * it there, so 0.5 + 0.7 becomes 1.
     */
    private void setOrigin(float originX, float originY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOrigin.(FF)V", new Object[]{this, new Float(originX), new Float(originY)});
            return;
        }
        mOriginX = Math.max(0f, Math.min(originX, 1f));
        mOriginY = Math.max(0f, Math.min(originY, 1f));
    }

    private void setRadius(float radius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRadius.(F)V", new Object[]{this, new Float(radius)});
        } else {
            mRadius = Math.max(0f, Math.min(radius, 1f));
        }
    }

    private void setTheta(float theta) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTheta.(F)V", new Object[]{this, new Float(theta)});
        } else {
            mTheta = theta;
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    public float getOriginX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getOriginX.()F", new Object[]{this})).floatValue();
        }
        return mOriginX;
    }

    public float getOriginY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getOriginY.()F", new Object[]{this})).floatValue();
        }
        return mOriginY;
    }

    public float getRadius() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRadius.()F", new Object[]{this})).floatValue();
        }
        return mRadius;
    }

    /**
     * Returns the stored angle negated. mTheta grows with the rotation of the two-finger span, and
     * callers receive the opposite sign.
     */
    public float getTheta() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTheta.()F", new Object[]{this})).floatValue();
        }
        return -mTheta;
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, including while a scale gesture
     * runs.
     */
    public boolean isTouching() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTouching.()Z", new Object[]{this})).booleanValue();
        }
        return mTouching;
    }

    /**
     * Always returns true, so every event counts as consumed.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }

        // The detector sees the event before the switch, so isInProgress below already reflects
        // this event.
        mScaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_UP or ACTION_CANCEL clears this flag again.
                mTouching = true;
                String format = "ACTION_DOWN pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY();
                // Anchors a pan only for a lone finger when no scale gesture is active; otherwise
                // the anchor set by the scale listener is kept.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mStartPanOriginX = mOriginX;
                    mStartPanOriginY = mOriginY;
                    mStartPanPointX = event.getX();
                    mStartPanPointY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                String format2 = "ACTION_MOVE pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY() + ", inProgress:" + mScaleDetector.isInProgress();
                // For example, with anchor origin 0.5 and anchor x at 200 px, a finger now at 308
                // px on a 1080 px wide rect gives 0.5 + 0.1 = 0.6. No panning happens while more
                // than one pointer is down or a scale gesture is active.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    setOrigin(
                            mStartPanOriginX + getGlCoordinate(event.getX() - mStartPanPointX, mImageRect.width()),
                            mStartPanOriginY + getGlCoordinate(event.getY() - mStartPanPointY, mImageRect.height())
                    );
                }
                break;
            case MotionEvent.ACTION_UP:
                String format3 = "ACTION_UP pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY();
                mTouching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                String format4 = "ACTION_POINTER_DOWN pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY() + " actionIndex:" + event.getActionIndex();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                String format5 = "ACTION_POINTER_UP pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY() + " actionIndex:" + event.getActionIndex();
                break;
            case MotionEvent.ACTION_OUTSIDE:
                String format6 = "ACTION_OUTSIDE pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                String format7 = "ACTION_CANCEL pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY();
                mTouching = false;
                break;
            default:
                String format8 = "ACTION:" + event.getAction() + " pointer count:" + event.getPointerCount() + " x:" + event.getX() + ", y:" + event.getY();
                break;
        }

        return true;
    }

    /**
     * Must run before handleTouchEvent. The field holds the caller's Rect object itself, so later
     * changes to that object are seen here; updateImageRect replaces it.
     */
    public void init(Context context, Rect imageRect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;Landroid/graphics/Rect;)V", new Object[]{this, context, imageRect});
            return;
        }
        this.mImageRect = imageRect;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onScale.(Lcom/alibaba/android/pixel/gl/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
                }
                String str = "onScale ScaleFactor:" + detector.getScaleFactor() + ", Focus:(" + detector.getFocusX() + ", " + detector.getFocusY() + ")";
                // Multiplies the radius by the detector's factor and clamps it to the GRADIENT
                // bounds: a radius of 0.1 with factor 1.5 becomes 0.15, and with factor 10 it
                // becomes 0.5.
                float newRadius = Math.max(Math.min(mRadius * detector.getScaleFactor(), GRADIENT_MAX_RADIUS), GRADIENT_MIN_RADIUS);
                if (mRadius
                        != newRadius) {
                    setRadius(newRadius);
                }
                // Moves the center with the focus point relative to the anchor set in
                // onScaleBegin, so a two-finger drag also pans. setOrigin then clamps to 0..1
                // again.
                setOrigin(
                        Math.max(Math.min(mStartPanOriginX + getGlCoordinate(detector.getFocusX() - mStartPanPointX, mImageRect.width()), 1f), 0f),
                        Math.max(Math.min(mStartPanOriginY + getGlCoordinate(detector.getFocusY() - mStartPanPointY, mImageRect.height()), 1f), 0f)
                );

                // Rotation is the change in direction of the span vector between calls: a span of
                // (100, 0) turning to (100, 100) moves atan2 from 0 to about 0.785, and that
                // difference is added to mTheta.
                double prevTheta = Math.atan2(detector.getPreviousSpanY(), detector.getPreviousSpanX());
                double theta = Math.atan2(detector.getCurrentSpanY(), detector.getCurrentSpanX());
                if (prevTheta != theta) {
                    setTheta(mTheta + (float) theta - (float) prevTheta);
                }

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onScaleBegin.(Lcom/alibaba/android/pixel/gl/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
                }
                String str = "onScaleBegin ScaleFactor:" + detector.getScaleFactor() + ", Focus:(" + detector.getFocusX() + ", " + detector.getFocusY() + ")";
                // Re-anchors the pan at the focus point, so the first onScale call measures its
                // delta from where the gesture began instead of from the single-finger touch-down.
                mStartPanOriginX = mOriginX;
                mStartPanOriginY = mOriginY;
                mStartPanPointX = detector.getFocusX();
                mStartPanPointY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onScaleEnd.(Lcom/alibaba/android/pixel/gl/ScaleGestureDetector;)V", new Object[]{this, detector});
                    return;
                }
                // After hardReset, re-anchors at the current origin and focus so that, if one
                // finger stays down, later moves pan from the current center instead of jumping
                // back to the anchor from the gesture's start.
                mScaleDetector.hardReset();
                mStartPanOriginX = mOriginX;
                mStartPanOriginY = mOriginY;
                mStartPanPointX = detector.getFocusX();
                mStartPanPointY = detector.getFocusY();
            }
        });
    }

    /**
     * Call this when the displayed image's size changes; later pans and scale moves divide by the
     * new width and height.
     */
    public void updateImageRect(Rect newImageRect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateImageRect.(Landroid/graphics/Rect;)V", new Object[]{this, newImageRect});
        } else {
            mImageRect = newImageRect;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // The order must match the Parcel constructor. The touch anchor, the touching flag, the
        // rect and the detector are not written.
        dest.writeFloat(mOriginX);
        dest.writeFloat(mOriginY);
        dest.writeFloat(mTheta);
        dest.writeFloat(mRadius);
    }
}
