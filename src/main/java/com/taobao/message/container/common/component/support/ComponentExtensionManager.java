/*
 * Registers component extensions by name and by the component class they default to, and creates
 * fresh instances of them on request. addExtension stores each extension's class under its name
 * and, for defaults, appends the class to a list keyed by the target component's class name.
 * getExtension and getDefaultExtensions then instantiate those classes through their no-argument
 * constructors, so callers get new objects each time rather than the registered instance. One
 * manager is shared process-wide through instance().
 */
package com.taobao.message.container.common.component.support;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.message.container.common.component.IComponentExtension;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentExtensionManager {

     private static final String TAG = "ComponentExtensionManager";

    /**
     * Name to class; a later extension with the same name replaces the earlier one.
     */
    private Map<String, Class<? extends IComponentExtension>> mExtensions = new ConcurrentHashMap<>();
    /**
     * Target component class name to default extension classes in registration order; adding the
     * same default twice lists it twice.
     */
    private Map<String, List<Class<? extends IComponentExtension>>> mDefaultsMapping = new HashMap<>();
    private Map<String, String> mIdMapping = new HashMap<>();


    /**
     * Holder idiom: the instance is created when instance() first loads this nested class.
     */
    private static class SingletonHolder {
        private static ComponentExtensionManager instance = new ComponentExtensionManager();
    }

    public static ComponentExtensionManager instance() {
        return SingletonHolder.instance;
    }


    public void addExtension(IComponentExtension extension) {
        if (extension != null) {
            mExtensions.put(extension.getName(), extension.getClass());
            if (extension.isDefault()) {
                try {
                    String aim;
                    // An explicit binding class wins; otherwise the target comes from the generic
                    // superclass, e.g. a type argument printing as "class com.x.Comp" yields
                    // "com.x.Comp". A non-parameterized superclass throws ClassCastException,
                    // which is logged, leaving the extension registered by name only.
                    if (extension.getBindingComponentClass() == null) {
                        // strip the "class " prefix of the generic superclass's first type argument
                        Type type = extension.getClass().getGenericSuperclass();
                        ParameterizedType t = (ParameterizedType) type;
                        Type[] actualTypeArguments = t.getActualTypeArguments();
                        aim = actualTypeArguments[0].toString().substring(6);
                    } else {
                        aim = extension.getBindingComponentClass().getName();
                    }
                    if (!TextUtils.isEmpty(aim)) {
                        List<Class<? extends IComponentExtension>> extensions = mDefaultsMapping.get(aim);
                        if (CollectionUtil.isEmpty(extensions)) {
                            extensions = new ArrayList<>();
                            extensions.add(extension.getClass());
                            mDefaultsMapping.put(aim, extensions);
                        } else {
                            extensions.add(extension.getClass());
                        }
                    }
                } catch (Exception e) {
                    MessageLog.e(TAG, e.toString());

                }

            }
        }

    }

    @Nullable
    public IComponentExtension getExtension(String name) {
        if (!TextUtils.isEmpty(name)) {
            Class<? extends IComponentExtension> clazz = mExtensions.get(name);
            if (clazz != null) {
                try {
                    // Each call builds a new instance; a class without an accessible no-argument
                    // constructor is logged and yields null.
                    return clazz.newInstance();
                } catch (InstantiationException e) {
                    MessageLog.e(TAG, e.toString());
                } catch (IllegalAccessException e) {
                    MessageLog.e(TAG, e.toString());
                }
            }
        }
        return null;
    }

    @NonNull
    public List<IComponentExtension> getDefaultExtensions(String aim) {
        List<IComponentExtension> extensions = new ArrayList<>();
        List<Class<? extends IComponentExtension>> defaults = mDefaultsMapping.get(aim);
        if (!CollectionUtil.isEmpty(defaults)) {
            // Classes that fail to instantiate are skipped, so the result can be shorter than the
            // registered list; it is empty when the target has no defaults.
            for (Class<? extends IComponentExtension> defaultExtension : defaults) {
                try {
                    IComponentExtension extension = defaultExtension.newInstance();
                    extensions.add(extension);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return extensions;
    }

    public void removeExtension(IComponentExtension extension) {
        if (extension != null) {
            // Only the name lookup is dropped; a default-list entry for the class stays, so
            // getDefaultExtensions still creates it.
            mExtensions.remove(extension.getName());
        }
    }

}
