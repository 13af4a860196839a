/*
 * Touch listener for a GLDivaView that combines pinch scaling with frame scrubbing. attach
 * installs a ScaleGestureDetector whose ScaleListener keeps a clamped scale factor, and
 * enableScroll installs a FrameScrollHandler; either one makes this object the view's touch
 * listener. detach and disableScroll each drop their own part and unregister the listener only
 * when the other part is gone too. Gyro detection is paused while a finger is down.
 */
package app.media;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.diva.player.gl.GLDivaView;

public class GestureController implements View.OnTouchListener {
    public static transient volatile IpChange $ipChange;
    private ScaleGestureDetector scaleDetector;
    /**
     * Cumulative pinch factor, kept between 0.1 and 10 by ScaleListener.
     */
    private float scale = 1.0f;
    private FrameScrollHandler scrollHandler;
    /**
     * View whose touch listener and gyro detection this controller switches.
     */
    private GLDivaView view;

    public GestureController(GLDivaView gLDivaView) {
        this.view = gLDivaView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Gyro detection stays off from the first finger down until the gesture ends below.
            this.view.stopGyroDetect();
        }
        // Either resumes gyro detection.
        if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP) {
            this.view.startGyroDetect();
        }
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        // Both the scale detector and the scroll handler see every event.
        boolean handled = scaleGestureDetector != null && scaleGestureDetector.onTouchEvent(motionEvent);
        return (this.scrollHandler != null && this.scrollHandler.onTouch(view, motionEvent)) || handled;
    }

    /**
     * Enables pinch scaling with a detector built on the application context; detach discards the
     * detector, so the next attach builds a new one.
     */
    public void attach() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (this.scaleDetector == null) {
            this.scaleDetector = new ScaleGestureDetector(this.view.getContext().getApplicationContext(), new ScaleListener());
        }
        this.view.setOnTouchListener(this);
    }

    /**
     * Turns off pinch scaling; the listener stays registered while scrolling is still enabled.
     */
    public void detach() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.scaleDetector = null;
        if (this.scrollHandler == null) {
            this.view.setOnTouchListener(null);
        }
    }

    /**
     * Turns on frame scrubbing, reusing the handler while it exists, and registers this controller
     * even if attach was never called.
     */
    public void enableScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (this.scrollHandler == null) {
            this.scrollHandler = new FrameScrollHandler(this.view.getContext(), this.view);
        }
        this.view.setOnTouchListener(this);
        this.scrollHandler.enable();
    }

    /**
     * Turns off scrubbing and drops the handler; it dereferences scrollHandler directly, so it
     * must only follow enableScroll.
     */
    public void disableScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        this.scrollHandler.disable();
        this.scrollHandler = null;
        if (this.scaleDetector == null) {
            this.view.setOnTouchListener(null);
        }
    }

    /**
     * Inner, non-static class so that onScale can update the controller's scale; only
     * GestureController builds it, through the private constructor.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public static transient volatile IpChange $ipChange;

        private ScaleListener() {
        }

        @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, scaleGestureDetector})).booleanValue();
            }
            // Example: scale 8 times a factor of 1.5 gives 12, clamped to 10. Returning true tells
            // the detector the factor was consumed, so the next factor is measured from this
            // point.
            GestureController.this.scale = GestureController.this.scale * scaleGestureDetector.getScaleFactor();
            GestureController.this.scale = Math.max(0.1f, Math.min(GestureController.this.scale, 10.0f));
            return true;
        }

        // Instant Run hook for super calls; this class patches none
        public static Object ipc$super(ScaleListener scaleListener, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "tb/clk$a"));
        }
    }
}
