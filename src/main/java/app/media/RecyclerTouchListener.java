/*
 * A RecyclerView.OnItemTouchListener that passes intercepted touch events through a
 * GestureDetector, so that item presses and taps reach an ItemClickListener. The constructor
 * builds the detector around a RecyclerTouchListener$1 bound to this instance and the
 * RecyclerView. Only onInterceptTouchEvent feeds the detector, and its result decides whether the
 * event counts as intercepted. onTouchEvent and onRequestDisallowInterceptTouchEvent do nothing
 * here beyond the $ipChange forwarding.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{
    public static transient volatile IpChange $ipChange;

    /**
     * Static accessor through which RecyclerTouchListener$1 reads the private listener field. It
     * returns the current value, which is null if the constructor was given null.
     */
    public static ItemClickListener getListener(RecyclerTouchListener touchListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ItemClickListener) ipChange.ipc$dispatch("a.(Ltb/dtr;)Ltb/dtr$a;", new Object[]{touchListener});
        }
        return touchListener.listener;
    }

    /**
     * recyclerView is used only to build the gesture helper; clickListener may be null, and item
     * events are then ignored.
     */
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, ItemClickListener clickListener) {
        listener = clickListener;

        gestureDetector = new GestureDetector(context, new RecyclerTouchListener$1(this, recyclerView));
    }

    private ItemClickListener listener;
    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/support/v7/widget/RecyclerView;Landroid/view/MotionEvent;)Z", new Object[]{this, rv, e});
        }
        // Every intercepted event reaches the detector. The result is true only when a gesture
        // callback consumed the event, such as a down or a single tap over a child while a
        // listener is set.
        if(gestureDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTouchEvent.(Landroid/support/v7/widget/RecyclerView;Landroid/view/MotionEvent;)V", new Object[]{this, rv, e});
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRequestDisallowInterceptTouchEvent.(Z)V", new Object[]{this, new Boolean(disallowIntercept)});
        }
    }

    /**
     * onItemPress fires on the down event over a child. onItemClick fires on a single tap with
     * that child's layout position.
     */
    public interface ItemClickListener {

        void onItemPress(View view);

        void onItemClick(View view, int position);

    }}
