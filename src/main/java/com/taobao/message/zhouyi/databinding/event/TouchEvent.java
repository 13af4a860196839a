/*
 * Extends Event with a MotionEvent. The two constructors differ only in whether a position is
 * given; the shorter one passes 0. getMotionEvent returns the stored reference unless the static
 * $ipChange field is set.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class TouchEvent extends Event {
    /**
     * Holds the reference exactly as passed in; no copy is made here.
     */
    private MotionEvent motionEvent;
    public static transient volatile IpChange $ipChange;

    public TouchEvent(View source, String event, String xPath, int position, MotionEvent motionEvent) {
        super(source, event, xPath, position);
        this.motionEvent = motionEvent;
    }

    public TouchEvent(View source, String event, String xPath, MotionEvent motionEvent) {
        super(source, event, xPath, 0);
        this.motionEvent = motionEvent;
    }

    public MotionEvent getMotionEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (MotionEvent) ipChange.ipc$dispatch("getMotionEvent.()Landroid/view/MotionEvent;",new Object[]{this});
        }
        return this.motionEvent;
    }
}
