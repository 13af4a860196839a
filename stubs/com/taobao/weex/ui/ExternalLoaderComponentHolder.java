// Stand-in for the Weex engine's holder of an externally loaded component (com.taobao.weex.ui.ExternalLoaderComponentHolder): makes, for a page, the component of the class its getter gives for the tag.
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public class ExternalLoaderComponentHolder {
    private final String type;
    private final IExternalComponentGetter getter;

    public ExternalLoaderComponentHolder(String type, IExternalComponentGetter getter) {
        this.type = type;
        this.getter = getter;
    }

    /** The new component, or null when the getter has no class for the tag. */
    public synchronized WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Class<? extends WXComponent> componentClass = getter.getExternalComponentClass(type, instance);
        if (componentClass == null) {
            return null;
        }
        try {
            return componentClass.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, parent, data);
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(componentClass.getName() + " has no component constructor");
        }
    }
}
