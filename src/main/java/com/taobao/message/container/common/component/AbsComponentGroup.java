package com.taobao.message.container.common.component;

import com.taobao.message.container.common.mvp.BaseProps;

import java.util.ArrayList;
import java.util.List;

/**
 * A component that holds child components: events the children dispatch bubble up to it.
 */
public abstract class AbsComponentGroup<PROPS extends BaseProps> extends AbsComponent<PROPS> implements IComponentParent<PROPS> {

    private final List<IComponentized> mChildren = new ArrayList<>();

    /**
     * Adds a child under this group; a child of another group stays where it is.
     */
    public void addComponent(IComponentized child) {
        if (child == null || mChildren.contains(child)) {
            return;
        }
        if (child instanceof AbsComponent) {
            AbsComponent component = (AbsComponent) child;
            if (component.getParent() != null && component.getParent() != this) {
                return;
            }
            component.assignParent(this);
        }
        child.setDispatchParent(this);
        mChildren.add(child);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IComponentized getChildAt(int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }
}
