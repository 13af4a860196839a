/*
 * Base event for ClickEvent, EditorActionEvent, OpenURLActionEvent, TouchEvent and
 * UserTrackActionEvent. It stores a source view, an event name string, a path string and an
 * integer position, all set in the constructor with no setters. Each getter checks the static
 * $ipChange field first, and when it is non-null returns whatever ipc$dispatch yields for that
 * getter's signature string.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class Event {
    /**
     * Each class here declares its own static field with this name, so the getters defined in
     * Event read only this one, even when they are called on a subclass instance.
     */
    public static transient volatile IpChange $ipChange;
    private View source;
    private String event;
    private String xPath;
    /**
     * Subclass constructors that take no position argument pass 0 here.
     */
    private int position;

    public Event(View source, String event, String xPath, int position) {
        this.source = source;
        this.event = event;
        this.xPath = xPath;
        this.position = position;
    }

    public String getEvent()   {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("getEvent.()Ljava/lang/String;",new Object[]{this});
        }

        return this.event;
    }

    public View getSource()   {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("getSource.()Landroid/view/View;",new Object[]{this});
        }
        return this.source;
    }

    public String getXPath()   {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("getXPath.()Ljava/lang/String;",new Object[]{this});
        }
        return this.xPath;
    }

    public int getPosition()   {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            // The dispatched Object is unboxed through Number to give the int.
            return ((Number)  ipChange.ipc$dispatch("getPosition.()I",new Object[]{this})).intValue();
        }
        return this.position;
    }
}
