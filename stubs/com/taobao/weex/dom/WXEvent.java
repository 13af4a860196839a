// Stand-in for a Weex component's events (com.taobao.weex.dom.WXEvent): the event types the page listens to on the component.
package com.taobao.weex.dom;

import java.util.ArrayList;

public class WXEvent extends ArrayList<String> {
    public void addEvent(String type) {
        if (type != null && !contains(type)) {
            add(type);
        }
    }
}
