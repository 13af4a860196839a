/*
 * Collects, for one view, a map from attribute names to value path strings. Callers fill it with
 * addBinding and read it back one entry at a time with getValueXPath or all at once with
 * getAttributes. Every method hands off to ipc$dispatch when the static $ipChange field is set,
 * and otherwise works on this instance's own map.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class AttributeEvent {
    public static transient volatile IpChange $ipChange;
    /**
     * Keeps one path per attribute name; being a HashMap, it iterates in no fixed order.
     */
    private Map<String, String> attributes = new HashMap();
    public View view;

    public AttributeEvent(View view) {
        this.view = view;
    }

    public void addBinding(String attributeName, String valueXPath) {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("addBinding.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,attributeName,valueXPath});
            return;
        }
        // Calling this again with the same attribute name replaces the earlier path rather than
        // adding a second one.
        this.attributes.put(attributeName, valueXPath);
    }

    public String getValueXPath(String attributeName) {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getValueXPath.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,attributeName});
        }
        // Returns null both for a name that was never bound and for one that was bound to a null
        // path.
        return this.attributes.get(attributeName);
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (View)ipChange.ipc$dispatch("getView.()Landroid/view/View;",new Object[]{this});
        }
        return view;
    }

    public Map<String, String> getAttributes() {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (Map<String, String>)ipChange.ipc$dispatch("getAttributes.()Ljava/util/Map;",new Object[]{this});
        }
        // Returns the live map rather than a copy, so changes the caller makes show up in later
        // getValueXPath and hasAttributes calls.
        return this.attributes;
    }

    public boolean hasAttributes() {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (boolean)ipChange.ipc$dispatch("hasAttributes.()Z",new Object[]{this});
        }
        boolean result;
        // Becomes true once any binding has been added, even one whose path is null.
        if (this.attributes.isEmpty()) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }
}
