/*
 * Turns touches on the camera preview into camera actions: a short single-finger tap shows the
 * focus indicator there and asks the camera to autofocus, a two-finger pinch steps the zoom, and a
 * horizontal drag past 30% of the display width reports one swipe to the GestureCallback. onTouch
 * keeps per-gesture state in fields that ACTION_DOWN and ACTION_UP reset. focusing is set by
 * focusAt and cleared only by onAutoFocusComplete or reset, so taps are ignored while a focus is
 * running. Most methods first hand their call to the static $ipChange hook when it is set.
 */
package com.taobao.taopai.business.record;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.BaseActivity;

import app.core.CameraDevice2;
import app.media.LogFacade;

 public class CameraTouchHandler implements View.OnTouchListener, CameraDevice2.FocusCallback2 {
     public static transient volatile IpChange $ipChange;
     private final View rootView;
     private boolean focusing;
     private GestureCallback gestureCallback;
     /**
      * Fraction of the display width covered by the current drag since ACTION_DOWN; above 0.3 a
      * swipe fires.
      */
     private float swipeProgress;
     private boolean touchDisabled = false;
     public boolean multiTouch = false;
     /**
      * Finger spacing at the previous pinch sample, in pixels; the next sample is compared with it
      * to pick the zoom direction.
      */
     public float lastPinchDistance = 0;
     public static final int LEFT = 0;
     public static final int RIGHT = 1;
     /**
      * Start of the current gesture, used both for the tap distance test and for the total swipe
      * distance.
      */
     public float downX;
     public float downY;
     /**
      * X of the previous event, so each move can measure its own step rather than the whole drag.
      */
     public float lastX;
     public float moveSpeed;
     public VelocityTracker velocityTracker = VelocityTracker.obtain();
     public boolean swipingLeft = false;
     public boolean swipingRight = false;
     /**
      * Set once a swipe is reported, so a single drag reports at most one swipe and never also
      * counts as a tap; cleared on down and up.
      */
     public boolean swipeTriggered = false;
     public DisplayMetrics displayMetrics;
     private final CameraDevice2 cameraClient;
    private final View focusView;
    private final Animation focusAnimation;
    /**
     * Registers itself as the root view's touch listener, so it receives touches from construction
     * on. focusView may be null, which focusAt tolerates. getRealMetrics gives the full display
     * size, whose widthPixels is the denominator of swipeProgress.
     */
    public CameraTouchHandler(BaseActivity activity, final View rootView, final CameraDevice2 cameraClient) {
        this.cameraClient = cameraClient;
        this.rootView = (rootView);
        this.rootView.setOnTouchListener(this);
        this.focusView = rootView.findViewById(R.id.img_focus);
        this.focusAnimation = (AnimationUtils.loadAnimation(rootView.getContext(), R.anim.taopai_recorder_autofocus));

        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
     }
    public void setTouchDisabled (final boolean touchDisabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(touchDisabled)});
            return;
        }
         this.touchDisabled = touchDisabled;
     }
    public void focusAtCenter () {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
         // Does nothing while autofocus is inactive; otherwise targets the root centre, e.g. (540,
         // 960) on a 1080x1920 view.
         if(!this.cameraClient.isAutoFocusActive()) return;
         int focusX = this.rootView.getWidth() / 2;
         int focusY = this.rootView.getHeight() / 2;

         this.focusAt(focusX, focusY);
           this.requestAutoFocus(focusX, focusY);
     }
    /**
     * Centres the indicator on the point, then shifts it to stay inside the root. Example: root
     * 1080 wide, indicator 200 wide, tap at x=50 gives x=-50, clamped to 0..200; tap at 1050 gives
     * xend=1150, clamped to 880..1080.
     */
    public void focusAt (final int focusX, final int focusY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(focusX), new Integer(focusY)});
            return;
        }
         if(!this.cameraClient.isAutoFocusActive()) return;
         if (this.focusView == null) return;
         this.focusing = true;
         final int width = this.rootView.getWidth();
         final int height = this.rootView.getHeight();
         final int focusWidth = this.focusView.getWidth();
         final int focusHeight = this.focusView.getHeight();
         int x = focusX - (focusWidth / 2);
         int y = focusY - (focusHeight / 2);
         int xend = focusX + (focusWidth / 2);
         int yend = focusY + (focusHeight / 2);
         // keep the focus indicator inside the root view
         if (x < 0) {
               x = 0;
               xend = focusWidth;
           }
         if (xend > width) {
               xend = width;
               x = width - focusWidth;
           }
         if (y < 0) {
               y = 0;
               yend = focusHeight;
           }
         if (yend > height) {
               yend = height;
               y = height - focusHeight;
           }
         this.focusView.layout(x, y, xend, yend);
         this.focusView.setVisibility(View.VISIBLE);
         this.focusView.startAnimation(this.focusAnimation);
    }
    private void requestAutoFocus (float touchMajor, float touchMinor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(FF)V", new Object[]{this, new Float(touchMajor), new Float(touchMinor)});
            return;
        }
         if(!this.cameraClient.isAutoFocusActive()) return;
           // Converts view pixels to 0..1 fractions of the root size; a tap at (540, 480) on a
           // 1080x1920 view becomes (0.5, 0.25). This handler is passed as the completion
           // callback.
           this.cameraClient.autoFocus(touchMajor / this.rootView.getWidth(), touchMinor / this.rootView.getHeight(), 1.0f, this);
     }
    public void setGestureCallback (GestureCallback gestureCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/a$a;)V", new Object[]{this, gestureCallback});
            return;
        }
         this.gestureCallback = gestureCallback;
     }
    @Override
    public boolean onTouch (View v, MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, e})).booleanValue();
        }
           // While disabled, each event is consumed and dropped, so neither the tracker nor the
           // gesture callback sees it.
           if (this.touchDisabled) return true;
           // Masking strips the pointer index bits, so one action code covers any finger.
           final int action = e.getAction() & MotionEvent.ACTION_MASK;
           final VelocityTracker tracker = this.velocityTracker;
           tracker.addMovement(e);
           // The gesture callback sees each event before this handler interprets it.
           if (null != this.gestureCallback) this.gestureCallback.onTouchEvent(e);
           switch (action) {
                case MotionEvent.ACTION_DOWN:
                     this.swipingLeft = false;
                     this.swipingRight = false;
                     swipeTriggered = false;
                     downX = lastX = e.getX();
                     this.downY = e.getY();
                     break;
                case MotionEvent.ACTION_UP:
                    // A tap needs one finger, no focus in progress, no swipe reported and at most
                    // 50 pixels between down and up.
                    if (!this.multiTouch && !this.focusing && !this.swipeTriggered && getDistance(this.downX, this.downY, e.getX(), e.getY()) <= 50)//单击行为
                      {
                        this.focusAt((int) e.getX(), (int) e.getY());
                        requestAutoFocus(e.getX(), e.getY());
                    }
                    // Lifting the last finger ends pinch mode and unlocks swipes for the next
                    // gesture.
                    this.multiTouch = false;
                    swipeTriggered = false;
                    lastX = e.getX();
                    LogFacade.error("CameraOverlayBinding", "mMoveSpeed = " + moveSpeed + " ,mLastX =" + lastX);
                    break;
                case MotionEvent.ACTION_MOVE:
                     if (this.multiTouch) {
                          // After one of two fingers lifts, moves can arrive with a single
                          // pointer, and getPinchDistance needs index 1.
                          if (e.getPointerCount() > 1) {
                               float newDistance = this.getPinchDistance(e);
                              // Only the sign of the change matters: each move event gives at most
                              // one zoom step, however far the fingers moved.
                              if (newDistance > this.lastPinchDistance) {
                                   cameraClient.zoom(true);
                              } else if (newDistance < this.lastPinchDistance) {
                                   cameraClient.zoom(false);
                              }
                               this.lastPinchDistance = newDistance;
                         }
                     } else if (null != this.gestureCallback) {
                            // A unit of 1000 gives pixels per second; the value is only stored in
                            // moveSpeed, not used for the swipe decision.
                            tracker.computeCurrentVelocity(1000);
                            moveSpeed = tracker.getXVelocity();
                            float distanceX = e.getX() - downX;
                            float mistake = e.getX() - lastX;
                            LogFacade.error("CameraOverlayBinding", "distanceX = " + distanceX);
                            // Direction and progress update only when this single move step
                            // exceeds 10 pixels; smaller jitters are ignored.
                            if (Math.abs(mistake) > 10) {
                                if (distanceX > 0) {
                                    swipingRight = true;
                                    swipingLeft = false;
                                    // Example: on a 1080-pixel-wide display, a 350-pixel drag
                                    // gives about 0.32, over 0.3, so onSwipe(RIGHT) fires once.
                                    swipeProgress = distanceX / displayMetrics.widthPixels;
                                    if (swipeProgress > 0.3 && !swipeTriggered) {
                                        gestureCallback.onSwipe(RIGHT);
                                        swipeTriggered = true;
                                    }
                                } else {
                                    // A zero or negative total drag lands here; negating it keeps
                                    // swipeProgress positive for the same 0.3 test.
                                    swipingLeft = true;
                                    swipingRight = false;
                                    swipeProgress = -distanceX / displayMetrics.widthPixels;
                                    if (swipeProgress > 0.3 && !swipeTriggered) {
                                        gestureCallback.onSwipe(LEFT);
                                        swipeTriggered = true;
                                    }
                                }
                           }
                     }
                    // Updated after every move, pinch or not, so the next step is measured from
                    // this event.
                    lastX = e.getX();
                    break;
                // After masking, this constant matches any extra finger going down, switching the
                // gesture to pinch mode until ACTION_UP.
                case MotionEvent.ACTION_POINTER_1_DOWN:
                     this.multiTouch = true;
                     this.lastPinchDistance = this.getPinchDistance(e);
                     break;
                default:
                    break;
            }
           return true;
     }
    private float getPinchDistance (final MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[]{this, e})).floatValue();
        }
         float dx = e.getX(0) - e.getX(1);
         float dy = e.getY(0) - e.getY(1);
           return (float) Math.sqrt(dx * dx + dy * dy);//pythagorean theorem :)
     }
    private float getDistance (float x1, float y1, float x2, float y2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(FFFF)F", new Object[]{this, new Float(x1), new Float(y1), new Float(x2), new Float(y2)})).floatValue();
        }
         // Straight-line pixel distance; e.g. from (100, 100) to (130, 140) it is 50, which still
         // counts as a tap.
         float distance = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
           LogFacade.error("CameraOverlayBinding", "distance = " + distance);
         return distance;
     }
    /** The camera closed: a focus in progress ends and its mark goes. */
    public void reset() {
        focusView.setVisibility(View.INVISIBLE);
        focusing = false;
    }

    @Override
    public void onAutoFocusComplete (boolean success, CameraDevice2 camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZLtb/eda;)V", new Object[]{this, new Boolean(success), camera});
            return;
        }
           // Posting to the view runs the hide on its UI thread, whichever thread delivers the
           // callback; success is ignored, so a failed focus also unlocks taps.
           this.focusView.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run () {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                     focusView.setVisibility(View.INVISIBLE);
                     focusing = false;
                 }
        });
     }
    /**
     * Receiver for each raw touch event and for swipe results, where side is LEFT (0) or RIGHT
     * (1).
     */
    public interface GestureCallback {
          public void onTouchEvent (MotionEvent e);
        public void onSwipe (final int side);
       }
}
