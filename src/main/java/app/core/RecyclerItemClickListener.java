/*
 * Turns touches on a RecyclerView into press and click callbacks for the child under the finger.
 * Every event passes through onInterceptTouchEvent into a GestureDetector. Its onDown reports a
 * press, and its onSingleTapUp reports a click with the child's layout position. Because nothing
 * is intercepted, the RecyclerView keeps scrolling and the children keep their own touch handling.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemPressed(View view);
        public void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Coordinates are relative to the RecyclerView, so a touch on padding or on a gap
                // between items finds no child and reports no press.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemPressed(childView);
                } else {
                    return super.onDown(e);
                }

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    // The layout position can differ from the adapter position while adapter
                    // changes are still waiting for a layout pass.
                    listener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView));
                } else {
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Feeds every event to the detector without intercepting, so the detector sees the whole
     * gesture and the children keep receiving their touches.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        gestureDetector.onTouchEvent(e);

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
