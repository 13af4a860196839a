/*
 * Turns a trigger name into a loaded, set-up AbsTrigger, cached per name in an ArrayMap.
 * getTrigger returns the cached one or calls createTrigger. createTrigger reads the class name
 * from the provider's trigger table, loads it, instantiates it and invokes setup(Context). No
 * default class exists, so an unknown name gives null. setContext should be called before triggers
 * are requested, as the lookup and setup use that context.
 */
package com.tmall.awareness_sdk.rule;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.AwarenessContract.TriggerContract;
import app.core.AwarenessLogger;
import app.core.AwarenessProvider;

public class TriggerFactory {

    private TriggerFactory() {
    }

    public static final TriggerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The JVM initialises this holder, and so the singleton, on the first getInstance call.
     */
    private static class InstanceHolder {
        public static final TriggerFactory INSTANCE = new TriggerFactory();
    }

    private Context context;

    private ArrayMap<String, AbsTrigger> triggers = new ArrayMap<String, AbsTrigger>();

    /**
     * 创建Trigger对象 首先根据名称查询数据库中的类名称，然后根据类名称实例化一个对象
     */
    public AbsTrigger createTrigger(String name) {

        AbsTrigger trigger = null;
        // Unlike the other factories, an empty name is not rejected first; it goes straight to the
        // provider query.
        String className = queryClassName(name);

        if (TextUtils.isEmpty(className)) {
            return trigger;
        }

        Class clz = loadClass(className);
        if (null == clz) {
            AwarenessLogger.logDebug("TriggerFactory", "ERROR ----> CLZ not found");
            return trigger;
        }

        trigger = instantiate(clz);
        // Null results are stored too, and getTrigger treats a null entry as absent and creates
        // again.
        triggers.put(name, trigger);
        return trigger;
    }

    public AbsTrigger getTrigger(String name) {
        AbsTrigger trigger = triggers.get(name);
        if (null == trigger) {
            trigger = createTrigger(name);
        }
        return trigger;
    }

    private String queryClassName(String name) {
        String className = null;
        AwarenessProvider awarenessProvider = AwarenessProvider.getInstance();
        awarenessProvider.init(context);
        // Takes clzName from the first row whose name matches; with no row or a null cursor the
        // result is null.
        Cursor cursor = awarenessProvider
                .query(TriggerContract.CONTENT_URI,
                        new String[]{"clzName"}, "name=?",
                        new String[]{name}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                className =
                        cursor.getString(cursor.getColumnIndexOrThrow("clzName"));
                AwarenessLogger.logDebug("TriggerFactory", "CLZNAME is : " + className);
            }
            cursor.close();
        }
        return className;
    }

    private static Class loadClass(String className) {
        try {
            // Guards empty names here as well, though createTrigger already returns early for
            // them.
            return TextUtils.isEmpty(className) ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }

    }

    private AbsTrigger instantiate(Class clz) {
        AbsTrigger trigger = null;
        try {
            // Throws for any class not derived from AbsTrigger; its return value is unused.
            clz.asSubclass(AbsTrigger.class);
        } catch (ClassCastException e) {
            trigger = null;
            AwarenessLogger.logDebug("TriggerFactory", "ERROR --> must be AbsTrigger's child");
            return trigger;
        }

        try {
            // A failed newInstance leaves null. A missing public setup(Context) is only printed,
            // so an instance without setup is returned. An exception raised inside setup sets the
            // result back to null.
            trigger = (AbsTrigger) clz.newInstance();
            Method setup = clz.getMethod("setup", Context.class);
            if (null != setup) {
                setup.invoke(trigger, context);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            trigger = null;
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return trigger;
    }
}
