/*
 * Holds one animation request: an attribute name, a target view, a type string and a duration, set
 * in the constructor and read through getters. Each getter first reads the static $ipChange field.
 * When that field is set, the getter passes its signature string and the receiver to ipc$dispatch
 * and returns that result instead of the stored field.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class AnimateEvent {
    public static transient volatile IpChange $ipChange;
    /**
     * All four fields are public and non-final, so callers can read or overwrite them directly
     * without going through the getters' dispatch check.
     */
    public String attrName;
    public String type;
    public View   view;
    public long   duration;

    public AnimateEvent(String attrName, View v, String type, long duration) {
        this.attrName = attrName;
        this.view = v;
        this.type = type;
        this.duration = duration;
    }

    public String getAttrName(){
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getAttrName.()Ljava/lang/String;",new Object[]{this});
        }
        return attrName;
    }

    public View getView(){
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (View)ipChange.ipc$dispatch("getView.()Landroid/view/View;",new Object[]{this});
        }
        return view;
    }

    public String getType(){
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;",new Object[]{this});
        }
        return type;
    }

    public long getDuration(){
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            // ipc$dispatch returns an Object, so the result is unboxed through Number to give the
            // primitive long.
            return ((Number)ipChange.ipc$dispatch("getDuration.()J",new Object[]{this})).longValue();
        }
        return duration;
    }
}
