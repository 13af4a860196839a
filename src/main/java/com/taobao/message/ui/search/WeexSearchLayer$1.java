/*
 * Wraps a WeexSearchLayer's content in a LinearLayout that hides the soft keyboard when a touch is
 * lifted. It keeps the owning layer and the props it was built with, and on each touch-up it calls
 * the layer's hideKeyboard with the Context from the props' OpenContext. It then always passes the
 * event on to normal LinearLayout dispatch, so children still receive it. ipc$super gives the
 * patch hook a route back to the superclass dispatch.
 */
package com.taobao.message.ui.search;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseProps;

public class WeexSearchLayer$1 extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    public final BaseProps val$props;
    /**
     * Owning layer whose hideKeyboard is called on touch-up; set once in the constructor.
     */
    public final WeexSearchLayer this$0;

    /**
     * Both references are kept for the view's lifetime, so props.getOpenContext() must return a
     * usable context whenever a touch ends.
     */
    public WeexSearchLayer$1(WeexSearchLayer weexSearchLayer, Context context, BaseProps baseProps) {
        super(context);
        this.this$0 = weexSearchLayer;
        this.val$props = baseProps;
    }

    /**
     * The method name is chosen by its hash code; only one hash is recognised, and it routes to
     * super$dispatchTouchEvent with the first argument cast to MotionEvent.
     */
    public static Object ipc$super(WeexSearchLayer$1 weexSearchLayer$1, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() == 2075560917) {
            return new Boolean(weexSearchLayer$1.super$dispatchTouchEvent((MotionEvent) objArr[0]));
        }
        // Any other name fails with an InstantReloadException that names the string, its hash and
        // this class.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/ui/search/WeexSearchLayer$1"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        // Value 1 is MotionEvent.ACTION_UP, so the keyboard is hidden only as a gesture ends, not
        // on down or move events.
        if (motionEvent.getAction() == 1) {
            this.this$0.hideKeyboard(this.val$props.getOpenContext().getContext());
        }
        // The event is not consumed here; the superclass result decides whether it was handled.
        return super.dispatchTouchEvent(motionEvent);
    }

    // Lets the patch dispatcher reach the superclass implementation.
    private boolean super$dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }
}
