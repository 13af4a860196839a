/*
 * Turns touches on the camera preview container into camera actions: tap to focus, two-finger
 * pinch to zoom, and horizontal swipe to request a switch. The constructor registers itself as the
 * container's touch listener, finds the focus mark and its animation, and reads the real display
 * metrics that scale swipe distances. onTouch feeds each unlocked event to the velocity tracker
 * and the gesture listener, then dispatches on the action. A tap shows the mark through focusAt
 * and asks the camera to focus through autoFocusAt. The onAutoFocus callback hides the mark again
 * and clears focusing, which blocks new tap focus while a request is pending.
 */
package com.taobao.taopai.business.record;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.tixel.api.android.camera.CameraController;

import app.media.Logger7;

public class CameraOverlayBinding implements
        View.OnTouchListener,
        CameraController.AutoFocusCallback {

    private final View containerView;

    private final View focusView;
    private final Animation focusAnimation;

    /**
     * Set while the mark is shown and cleared in onAutoFocus; while it is true, ACTION_UP does not
     * start another tap focus.
     */
    private boolean focusing;
    private boolean touchLocked = false;

    public boolean zooming = false;

    /**
     * Last distance between the first two pointers; each zoom move compares against it and then
     * replaces it.
     */
    public float pinchDistance = 0;
    public float downX;
    public float downY;
    public float lastX;
    public float moveSpeed;
    public VelocityTracker velocityTracker = VelocityTracker.obtain();
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public boolean movingLeft = false;
    public boolean movingRight = false;

    /**
     * Keeps onSwitch to at most one call per gesture; it is reset on ACTION_DOWN and ACTION_UP.
     */
    public boolean switchTriggered = false;
    public DisplayMetrics displayMetrics;
    private float swipeRatio;
    private final CameraController cameraClient;
    private OnGestureListener gestureListener;



    public interface OnGestureListener {
        void onTouchEvent(MotionEvent event);
        void onSwitch(int direction);
    }

    public CameraOverlayBinding(BaseActivity activity, View container, CameraController cameraClient) {
        this.cameraClient = cameraClient;
        containerView = container;
        containerView.setOnTouchListener(this);
        focusView = container.findViewById(R.id.img_focus);
        focusAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.taopai_recorder_autofocus);
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
    }

    /** Hides the focus mark, as when the preview starts again. */
    public void hide() {
        focusView.setVisibility(View.INVISIBLE);
    }

    public void setTouchLocked(boolean lock) {
        this.touchLocked = lock;
    }

    /**
     * Returns at once if autofocus is inactive; otherwise it shows the mark and requests focus at
     * the container's centre.
     */
    public void focusAtCenter() {
        if (!cameraClient.isAutoFocusActive()) {
            return;
        }
        int centerX = containerView.getWidth() / 2;
        int centerY = containerView.getHeight() / 2;
        focusAt(centerX, centerY);
        autoFocusAt(centerX, centerY);
    }

    /**
     * Centres the mark on (x, y) and then shifts it to stay inside the container. For a 100 px
     * mark in a 720 px wide container with x = 20, l = -30 is clamped to l = 0 and r = 100.
     */
    public void focusAt(int x, int y) {
        if (!cameraClient.isAutoFocusActive()) {
            return;
        }
        if (focusView == null){
            return ;
        }
        focusing = true;
        int width = containerView.getWidth();
        int height = containerView.getHeight();
        int focusWidth = focusView.getWidth();
        int focusHeight = focusView.getHeight();
        int l, t, r, b;
        l = x - focusWidth / 2;
        t = y - focusHeight / 2;
        r = x + focusWidth / 2;
        b = y + focusHeight / 2;
        if (l < 0) {
            l = 0;
            r = focusWidth;
        }
        // The right clamp runs after the left one, so a mark wider than the container ends up
        // flush right with a negative left edge.
        if (r > width) {
            r = width;
            l = r - focusWidth;
        }

        if (t < 0) {
            t = 0;
            b = t + focusHeight;
        }
        if (b > height) {
            b = height;
            t = b - focusHeight;
        }
        focusView.layout(l, t, r, b);
        focusView.setVisibility(View.VISIBLE);
        focusView.startAnimation(focusAnimation);

    }

    private void autoFocusAt(float x, float y) {
        if (!cameraClient.isAutoFocusActive()) {
            return;
        }
        // Converts pixels to fractions of the container, so x = 360 in a 720 px wide view gives
        // 0.5.
        float nx = x / containerView.getWidth();
        float ny = y / containerView.getHeight();
        // Passes this object as the callback, so onAutoFocus hides the mark when the camera
        // reports back.
        cameraClient.autoFocus(nx, ny, 1.0F, this);
    }

    public void setGestureListener(OnGestureListener mGestureListener) {
        this.gestureListener = mGestureListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every event while locked, so neither the velocity tracker nor the gesture
        // listener sees it.
        if (touchLocked) {
            return true;
        }

        // Masking off the pointer-index bits lets ACTION_POINTER_DOWN match for any extra finger.
        int action = 0xff & event.getAction();

        //将MotionEvent对象添加到VelocityTracker，每次MotionEvent都有一个速率值，
        velocityTracker.addMovement(event);

        if (gestureListener != null) {
            gestureListener.onTouchEvent(event);
        }


        switch (action) {
            // pinch zoom
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stays true until ACTION_UP, so for the rest of the gesture moves zoom instead of
                // swipe and no tap focus happens.
                zooming = true;
                pinchDistance = getPinchDistance(event);
                break;

            // A new gesture clears the swipe state and records the start point that later
            // distances are measured from.
            case MotionEvent.ACTION_DOWN:
                movingLeft = false;
                movingRight = false;
                switchTriggered = false;
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                break;

            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    // Guard needed because getPinchDistance reads pointer index 1.
                    if (event.getPointerCount() > 1) {
                        float distanceNow = getPinchDistance(event);
                        // Zooms one step per move event, in the direction the spread changed; an
                        // equal distance does nothing.
                        if (distanceNow > pinchDistance) {
                            cameraClient.zoom(true);
                        } else if (distanceNow < pinchDistance) {
                            cameraClient.zoom(false);
                        }
                        pinchDistance = distanceNow;
                    }
                } else {
                    if (gestureListener != null) {

                        // A unit of 1000 gives the velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        moveSpeed = velocityTracker.getXVelocity();


                        float distanceX = event.getX() - downX;
                        float moveDistance = event.getX() - lastX;

                        Logger7.logError("CameraOverlayBinding","distanceX = " + distanceX);

                        // moveDistance is measured from the previous move event, so only jumps of
                        // more than 10 px are evaluated; the direction comes from the total offset
                        // distanceX.
                        if (Math.abs(moveDistance) > 10){
                            if (distanceX > 0) {
                                movingRight  = true;
                                movingLeft = false;
                                // With a 1080 px wide display, distanceX = 400 gives a ratio of
                                // about 0.37, which is above 0.3 and fires onSwitch(RIGHT) once.
                                swipeRatio = distanceX / displayMetrics.widthPixels;
                                if (swipeRatio > 0.3 && !switchTriggered) {
                                    gestureListener.onSwitch(RIGHT);
                                    switchTriggered = true;
                                }
                            }
                            else {
                                movingLeft = true;
                                movingRight = false;
                                swipeRatio = -distanceX / displayMetrics.widthPixels;
                                if (swipeRatio > 0.3 && !switchTriggered) {
                                    gestureListener.onSwitch(LEFT);
                                    switchTriggered = true;
                                }
                            }
                        }
                    }
                }

                // Updated on every move, including zoom moves, so a slow drag of 10 px or less per
                // event never reaches the swipe check.
                lastX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                // A tap focuses only if there was no zoom, no pending focus and no switch, and the
                // finger lifted within 50 px of where it went down.
                if (!zooming && !focusing && !switchTriggered) {
                    float distance = pointDistance(downX, downY, event.getX(), event.getY());
                    if (distance <= 50) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        focusAt(x, y);
                        autoFocusAt(event.getX(), event.getY());
                    }
                }
                // movingLeft and movingRight are not cleared here; they keep the last direction
                // until the next ACTION_DOWN.
                zooming = false;
                switchTriggered = false;
                lastX =event.getX();



                Logger7.logError("CameraOverlayBinding","mMoveSpeed = " + moveSpeed + " ,mLastX =" + lastX);

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1; the caller must ensure there are at least two
     * pointers.
     */
    private float getPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float pointDistance(float x1,float y1,float x2,float y2){
        float dx = x2 - x1;
        float dy = y2 - y1;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        Logger7.logError("CameraOverlayBinding","distance = " + distance);
        return distance;
    }

    @Override
    public void onAutoFocus(boolean success, CameraController camera) {
        // Posting to the view runs the reset on the UI thread whatever thread the camera reports
        // on, and it does so whether focusing succeeded or not.
        focusView.post(new Runnable() {
            @Override
            public void run() {
                focusView.setVisibility(View.INVISIBLE);
                focusing = false;
            }

        });
    }
}
