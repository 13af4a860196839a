package app.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a finger's drags on a view into scroll steps (the move since the last event, x and y)
 * for its listener, while enabled.
 */
public class ScrollGestureHandler<V extends View> {

    public interface OnScrollListener {
        void onScroll(float dx, float dy);
    }

    protected final Context context;
    protected final V view;
    private OnScrollListener listener;
    private boolean enabled;
    private float lastX;
    private float lastY;

    public ScrollGestureHandler(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onScroll(dx, dy);
                }
                return true;
            default:
                return false;
        }
    }
}
