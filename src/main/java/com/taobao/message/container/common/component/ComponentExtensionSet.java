package com.taobao.message.container.common.component;

import android.support.annotation.NonNull;

import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.util.MDCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * An extension made of other extensions, named in registerExtensions and looked up in
 * ComponentExtensionManager when the component mounts; each hook is passed on to them in that
 * order. A name with no registered extension is skipped.
 */
public abstract class ComponentExtensionSet<C extends AbsComponent> extends ComponentExtension<C> {

    private final List<IComponentExtension> mExtensions = new ArrayList<>();

    public abstract Set<String> registerExtensions();

    @Override
    public void componentWillMount(@NonNull C component) {
        super.componentWillMount(component);
        mExtensions.clear();
        Set<String> names = registerExtensions();
        if (names == null) {
            return;
        }
        for (String name : names) {
            IComponentExtension extension = ComponentExtensionManager.instance().getExtension(name);
            if (extension == null) {
                continue;
            }
            mExtensions.add(extension);
            if (extension.delayInitTime() > 0) {
                MDCUtil.postDelayed(ComponentExtensionSet$$Lambda$1.lambdaFactory$(extension, component), extension.delayInitTime());
            } else {
                extension.componentWillMount(component);
            }
        }
    }

    static void _lambda$componentWillMount$53(IComponentExtension extension, AbsComponent component) {
        extension.componentWillMount(component);
    }

    public List<IComponentExtension> getExtensions() {
        return mExtensions;
    }

    @Override
    public void componentDidMount() {
        for (IComponentExtension extension : mExtensions) {
            extension.componentDidMount();
        }
    }

    @Override
    public void componentWillReceiveProps() {
        for (IComponentExtension extension : mExtensions) {
            extension.componentWillReceiveProps();
        }
    }

    @Override
    public void componentWillUnmount() {
        for (IComponentExtension extension : mExtensions) {
            extension.componentWillUnmount();
        }
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        for (IComponentExtension extension : mExtensions) {
            extension.onReceive(event);
        }
    }

    @Override
    public boolean intercept(BubbleEvent<?> event) {
        for (IComponentExtension extension : mExtensions) {
            if (extension.intercept(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        for (IComponentExtension extension : mExtensions) {
            if (extension.handleEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
