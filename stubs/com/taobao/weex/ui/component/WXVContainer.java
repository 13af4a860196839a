// Stand-in for a Weex container component (com.taobao.weex.ui.component.WXVContainer): a component that holds child components.
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    private final List<WXComponent> children = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    public void addChild(WXComponent child) {
        children.add(child);
    }

    /** Adds the child at the index, or last when the index is out of range. */
    public void addChild(WXComponent child, int index) {
        if (index < 0 || index > children.size()) {
            children.add(child);
        } else {
            children.add(index, child);
        }
    }

    public int getChildCount() {
        return children.size();
    }

    public WXComponent getChild(int index) {
        return children.get(index);
    }
}
