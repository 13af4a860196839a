/*
 * Turns GestureDetector callbacks into item events for one RecyclerView. A down over a child
 * becomes onItemPress, and a single tap becomes onItemClick with that child's layout position. The
 * ItemClickListener is read through RecyclerTouchListener.getListener on every event, so a null
 * listener makes both callbacks fall through. RecyclerTouchListener creates this object in its
 * constructor and feeds it the events it intercepts.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class RecyclerTouchListener$1 extends GestureDetector.SimpleOnGestureListener {
    public static transient volatile IpChange $ipChange;
    public final RecyclerTouchListener touchListener;
    public final RecyclerView recyclerView;

    public RecyclerTouchListener$1(RecyclerTouchListener touchListener, RecyclerView recyclerView) {
        this.touchListener = touchListener;
        this.recyclerView = recyclerView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
        }
        // findChildViewUnder takes coordinates relative to the RecyclerView and returns null over
        // empty space such as padding or gaps between items.
        View child = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || RecyclerTouchListener.getListener(this.touchListener) == null) {
            return false;
        }
        // getChildLayoutPosition gives the position in the current layout, which can differ from
        // the adapter position while adapter changes are pending.
        RecyclerTouchListener.getListener(this.touchListener).onItemClick(child, this.recyclerView.getChildLayoutPosition(child));
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public boolean onDown(MotionEvent e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
        }
        View child = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || RecyclerTouchListener.getListener(this.touchListener) == null) {
            // SimpleOnGestureListener.onDown returns false, so a down outside any child is not
            // consumed.
            return super.onDown(e);
        }
        RecyclerTouchListener.getListener(this.touchListener).onItemPress(child);
        // Returning true makes GestureDetector.onTouchEvent report this down as handled, and
        // RecyclerTouchListener.onInterceptTouchEvent returns that result to the RecyclerView.
        return true;
    }

    // Lets patched code reach the superclass onDown.
    public static Object ipc$super(RecyclerTouchListener$1 listener, String methodName, Object... args) throws InstantReloadException {
        // Only a method name with this exact hash is accepted. Any other name throws, with the
        // name and its hash in the message.
        if (methodName.hashCode() != 587072321) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "tb/dtr$1"));
        }
        boolean handled = listener.super$onDown((MotionEvent) args[0]);
        return new Boolean(handled);
    }

    /**
     * A static method cannot use super, so ipc$super reaches the superclass onDown through this
     * instance method.
     */
    private boolean super$onDown(MotionEvent e) {
        return super.onDown(e);
    }
}
