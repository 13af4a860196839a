/*
 * Tracks how the centroid of the touching fingers moves during a gesture and lets a
 * GestureListener decide when tracking begins, when the reference event moves forward and when the
 * gesture ends. ACTION_DOWN resets state and stores the start event. A later move asks onBegin
 * whether to take over, and a true answer switches BaseTouchDetector to onTouchUp. Each following
 * move computes the centroid shift from startEvent to the new event. When the pressure check and
 * shouldUpdate both pass, that event becomes the new reference, so getTranslation gives movement
 * since the last accepted update. Up or cancel calls onEnd and then resets.
 */
package app.media;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class TwoFingerGestureDetector
        extends BaseTouchDetector {

    public static transient volatile IpChange $ipChange;
    /**
     * Returned as the translation whenever pointer counts differ; the instance is shared, so
     * changing the PointF that getTranslation returns would also change later zero results.
     */
    private static final PointF  ZERO = new PointF();

    private final GestureListener listener;

    /**
     * Sum of every translation computed in recordEvent; the inherited reset does not clear it.
     */
    private PointF                accumulatedTranslation = new PointF();
    private PointF                translation = new PointF();
    private PointF                previousCenter;
    private PointF                currentCenter;


    public TwoFingerGestureDetector(Context context, final GestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onTouchDown(int action, MotionEvent event){
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a.(ILandroid/view/MotionEvent;)V", new Object[]{this, new Integer(action), event});
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recycles any events left from an earlier gesture and clears inProgress before
                // the new start event is stored.
                reset();
                this.startEvent = MotionEvent.obtain(event);
                this.timeDelta = 0;
                // With startEvent a copy of this same event, the recorded timeDelta and
                // translation both come out zero.
                recordEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // If onBegin returns false, inProgress stays false and the next move asks again;
                // pointer down and up actions match no case here and are ignored.
                this.inProgress = this.listener.onBegin(this);
        }
    }

    @Override
    public void onTouchUp(int action, MotionEvent event){
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.(ILandroid/view/MotionEvent;)V", new Object[]{this, new Integer(action), event});
            return;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                recordEvent(event);
                // Ratio of current to start pressure, e.g. 0.5 / 0.8 = 0.625 fails the 0.67
                // threshold and keeps the old reference, while 0.6 / 0.8 = 0.75 passes; a zero
                // start pressure gives Infinity, which passes, or NaN when both are zero, which
                // fails.
                boolean flag = currentPressure / startPressure > 0.67f;
                if (flag && this.listener.shouldUpdate(this)) {
                    // The old copy is recycled and replaced, so the next translation is measured
                    // from this event instead of the gesture's start.
                    this.startEvent.recycle();
                    this.startEvent = MotionEvent.obtain(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onEnd runs before reset, so the listener can still read the translation and the
                // stored events.
                this.listener.onEnd(this);
                reset();
                break;
        }
    }

    @Override
    public void recordEvent(MotionEvent event){
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }
        super.recordEvent(event);
        MotionEvent sEvent = this.startEvent;
        currentCenter = calculateCentroid(event);
        previousCenter = calculateCentroid(sEvent);

        // When a finger is added or lifted, the centroid jumps, so that event yields zero
        // translation instead of the jump.
        boolean flag = sEvent.getPointerCount() != event.getPointerCount();
        // Fingers at (0,0) and (100,0) give centroid (50,0); moving to (10,20) and (110,20) gives
        // (60,20), so the translation is (10,20).
        translation = flag ? ZERO : new PointF(this.currentCenter.x - this.previousCenter.x, this.currentCenter.y - this.previousCenter.y);


        accumulatedTranslation.x += translation.x;
        accumulatedTranslation.y += translation.y;
    }

    private  PointF calculateCentroid(final MotionEvent motionEvent){
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((PointF) $ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Landroid/graphics/PointF;", new Object[]{this,motionEvent}));
        }
        float cx = 0;
        float cy = 0;
        final int size = motionEvent.getPointerCount();
        for (int i =0; i<size; i++) {
            cx += motionEvent.getX(i);
            cy += motionEvent.getY(i);
        }

        // Plain mean over all pointers, so it works for any number of fingers, not only two.
        return new PointF(cx / size, cy / size);
    }

    /**
     * 获取两根手指的平移向量（中心点转换量）
     * @return PointF 两根手指的平移向量
     */
    public PointF getTranslation(){
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((PointF) $ipChange.ipc$dispatch("b.()Landroid/graphics/PointF;", new Object[]{this}));
        }
        // Returns the field itself rather than a copy, and it may be the shared ZERO.
        return this.translation;
    }


    /**
     * onBegin's result becomes inProgress; shouldUpdate's result, together with the pressure
     * check, decides whether the reference event moves forward.
     */
    public interface GestureListener {

        boolean onBegin(TwoFingerGestureDetector detector);

        boolean shouldUpdate(TwoFingerGestureDetector detector);

        void onEnd(TwoFingerGestureDetector detector);
    }
}
