/*
 * Creates components for one Weex component name, calling the getter again whenever the instance's
 * context class loader changes. Before each creation it compares the loader of the Context from
 * J() with the last loader seen. On a change it records the new loader and calls the getter, then
 * hands creation to ExternalLoaderComponentHolder. Because the loader is only weakly held, a
 * collected loader reads as null and counts as a change. When $ipChange holds an IpChange,
 * createInstance goes to its dispatch instead, and ipc$super with super$createInstance gives that
 * dispatch a way to reach the superclass method.
 */
package com.taobao.weex.atlas.getter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.ExternalLoaderComponentHolder;
import com.taobao.weex.ui.IExternalComponentGetter;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

/**
 * Re-resolves the component through the getter whenever the instance's
 * context class loader changes.
 */
public class ClassLoaderComponentHolder extends ExternalLoaderComponentHolder {
    public static transient volatile IpChange $ipChange;

    /**
     * Starts out holding null, so the first creation that has a context with a non-null loader
     * always triggers the getter call.
     */
    private WeakReference<ClassLoader> classLoaderRef;

    /**
     * The getter and name are given to the constructor and kept so createInstance can repeat the
     * lookup.
     */
    private IExternalComponentGetter externalGetter;

    private String componentName;



    public ClassLoaderComponentHolder(String component, IExternalComponentGetter getter) {
        super(component, getter);
        this.classLoaderRef = new WeakReference<>(null);
        externalGetter = getter;
        componentName = component;
    }

    /**
     * Being synchronized, the compare-and-update of classLoaderRef and the getter call run for one
     * caller at a time.
     */
    @Override
    public synchronized WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WXComponent) ipChange.ipc$dispatch("createInstance.(Lcom/taobao/weex/m;Lcom/taobao/weex/ui/component/WXVContainer;Lcom/taobao/weex/ui/action/BasicComponentData;)Lcom/taobao/weex/ui/component/WXComponent;", new Object[]{this, instance, parent, basicComponentData});
        }

        // When J() returns null the loader check is skipped and creation goes straight to the
        // superclass.
        if (instance.J() != null && classLoaderRef.get() != instance.J().getClassLoader()) {
            classLoaderRef = new WeakReference<>(instance.J().getClassLoader());
            // The class this call returns is not used here.
            externalGetter.getExternalComponentClass(componentName, instance);

        }
        return super.createInstance(instance, parent, basicComponentData);
    }

    /**
     * Only the one method key whose string hash is 540915538 is accepted; any other key throws
     * InstantReloadException naming the key and its hash.
     */
    public static Object ipc$super(ClassLoaderComponentHolder holder, String s, Object... args) {
        try {
            if (s.hashCode() != 540915538) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/weex/atlas/getter/a"));
            }
            return holder.super$createInstance((WXSDKInstance) args[0], (WXVContainer) args[1], (BasicComponentData) args[2]);
        } catch (Throwable undeclared$) {
            // Any throwable, including the checked exceptions of createInstance, leaves unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception be thrown without being declared; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot call super, so this instance method exposes the superclass
     * createInstance to ipc$super.
     */
    private WXComponent super$createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        return super.createInstance(instance, parent, basicComponentData);
    }
}
