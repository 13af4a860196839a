/*
 * Provides a GridView that drops every touch move event before dispatch, so taps and presses still
 * reach its cells but drags never do. When $ipChange is set, the override forwards to it, and
 * ipc$super lets that handler reach the normal GridView dispatch through super$dispatchTouchEvent.
 */
package com.taobao.avplayer.playercontrol.goodslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DWGoodsListGridView extends GridView {
    public static transient volatile IpChange $ipChange;

    public DWGoodsListGridView(Context context) {
        super(context);
    }

    public DWGoodsListGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DWGoodsListGridView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        // Move events are not dispatched, so the grid does not scroll.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Chooses the super method by the hash code of the name string. The only handled name calls
     * super$dispatchTouchEvent and boxes its result, and any other name throws
     * InstantReloadException naming the string, its hash and this class.
     */
    public static Object ipc$super(DWGoodsListGridView view, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 2075560917:
                {
                    boolean dispatchTouchEvent = view.super$dispatchTouchEvent((MotionEvent) os[0]);
                    return new Boolean(dispatchTouchEvent);
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/avplayer/playercontrol/goodslist/DWGoodsListGridView"));
        }
    }

    /**
     * Exposes GridView's own dispatchTouchEvent without the move filter above, for use by
     * ipc$super.
     */
    private boolean super$dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }
}
