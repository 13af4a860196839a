/*
 * An EditText whose background is removed at construction and which can pass each touch event to a
 * RenderView before handling it normally. setRenderView sets or clears that link, and with none
 * set it acts as a plain EditText. When a patch is set in $ipChange, it takes over initView,
 * onTouchEvent and setRenderView. ipc$super lets that patch reach EditText's own onTouchEvent.
 */
package com.taobao.weex.render.platform.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.frame.RenderView;

public class REditText extends EditText {
    /* IPatchChange */
    public static transient volatile IpChange $ipChange;

    /**
     * Null until setRenderView; setting it back to null stops the forwarding of touch events.
     */
    private RenderView mRenderView;

    public REditText(Context context) {
        super(context);
        // Every constructor ends in initView, so each instance loses its background however it is
        // created.
        initView();
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public REditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public REditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView(){
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("initView.()V", new Object[]{this}); return;
        }
        /* IPataChange End */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(null);
        } else {
            this.setBackgroundDrawable(null);
        }
    }

    /**
     * With no render view set, the event goes only to EditText. Otherwise the render view sees it
     * first, then EditText handles focus and cursor. Its result is returned, so the view keeps
     * receiving the rest of the gesture after a DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            // A patched handler's Boolean result is unboxed and returned as the consumed flag.
            return (boolean) ipChange$.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        /* IPataChange End */

        if (mRenderView != null){
            // The render view's own return value is discarded; only EditText's result below
            // decides whether the event is consumed.
            mRenderView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setRenderView(RenderView renderView) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setRenderView.(Lcom/taobao/weex/render/frame/RenderView;)V", new Object[]{this, renderView}); return;
        }
        /* IPataChange End */

        mRenderView = renderView;
    }

    /**
     * The one accepted key, matched by hash code, runs EditText's onTouchEvent on os[0] and
     * returns the result boxed; any other key throws InstantReloadException.
     */
    public static Object ipc$super(REditText text, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != -1447998406) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/weex/render/platform/view/REditText"));
        }
        boolean onTouchEvent = text.super$onTouchEvent((MotionEvent) os[0]);
        return new Boolean(onTouchEvent);
    }

    /**
     * Reaches EditText's handler directly, skipping the forwarding to the render view done in this
     * class's onTouchEvent.
     */
    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
