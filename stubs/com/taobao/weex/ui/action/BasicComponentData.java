// Stand-in for a Weex component's data (com.taobao.weex.ui.action.BasicComponentData): its reference, type, parent's reference, attributes, styles and events.
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.dom.WXEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BasicComponentData<T> {
    private final WXAttr attrs = new WXAttr();
    private final Map<String, Object> styles = new HashMap<>();
    private final WXEvent events = new WXEvent();
    private String ref;
    private String componentType;
    private String parentRef;

    public BasicComponentData() {
    }

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.ref = ref;
        this.componentType = componentType;
        this.parentRef = parentRef;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getComponentType() {
        return componentType;
    }

    public WXAttr getAttrs() {
        return attrs;
    }

    public Map<String, Object> getStyles() {
        return styles;
    }

    public WXEvent getEvents() {
        return events;
    }

    public void addAttr(Map<String, Object> attrs) {
        if (attrs != null) {
            this.attrs.putAll(attrs);
        }
    }

    public void addStyle(Map<String, Object> styles) {
        if (styles != null) {
            this.styles.putAll(styles);
        }
    }

    public void addEvent(Set<String> events) {
        if (events != null) {
            this.events.addAll(events);
        }
    }
}
