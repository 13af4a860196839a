/*
 * Turns a collector name into a loaded, set-up AbsCollector and keeps one per name. getCollector
 * checks the cache and otherwise calls createCollector. createCollector looks up the class name in
 * the provider's collector table, falls back to a fixed default class, loads it by reflection,
 * instantiates it and calls its setup(Context). The single instance comes from getInstance.
 * setContext should run first, since both the provider lookup and setup use the stored context.
 */
package com.tmall.awareness_sdk.rule;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.core.AwarenessContract.CollectorContract;
import app.core.AwarenessLogger;
import app.core.AwarenessProvider;

public class CollectorFactory {
    /**
     * Used whenever the provider has no row for the name, or its class name is empty.
     */
    private final String collectorClassName =
            "com.tmall.wireless.awareness.awareness2.core.impl.collector.DataCollector";
    private Context context;

    private CollectorFactory() {
    }

    public static final CollectorFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The holder class makes the JVM build INSTANCE lazily, on the first getInstance call.
     */
    private static class InstanceHolder {
        public static final CollectorFactory INSTANCE = new CollectorFactory();
    }

    private HashMap<String, AbsCollector> collectorCache = new HashMap<String, AbsCollector>();

    /**
     * 创建Collector
     */
    public AbsCollector createCollector(String name) {
        AbsCollector collector = null;
        if (TextUtils.isEmpty(name)) {
            return collector;
        }

        String className = queryClassName(name);
        if (TextUtils.isEmpty(className)) {
            className = collectorClassName;
        }

        Class clz = loadClass(className);
        if (null == clz) {
            AwarenessLogger.logDebug("CollectorFactory", "ERROR ----> CLZ not found");
            return collector;
        }

        collector = instantiate(clz);
        // A null result is cached as well; getCollector treats a null entry as missing and tries
        // creating it again.
        collectorCache.put(name, collector);
        return collector;
    }

    /**
     * 获取Collector
     */
    public AbsCollector getCollector(String name) {
        AbsCollector collector = collectorCache.get(name);
        if (null == collector) {
            collector = createCollector(name);
        }
        return collector;
    }

    /**
     * 根据Name查询类名称
     */
    private String queryClassName(String name) {
        String className = null;
        AwarenessProvider awarenessProvider = AwarenessProvider.getInstance();
        awarenessProvider.init(context);
        // Reads clzName from the first row whose name matches; no row or a null cursor yields
        // null, and the cursor is always closed.
        Cursor cursor = awarenessProvider
                .query(CollectorContract.CONTENT_URI, new String[]{"clzName"},
                        "name=?", new String[]{name}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                className = cursor.getString(cursor.getColumnIndexOrThrow("clzName"));
                AwarenessLogger.logDebug("CollectorFactory", "CLZNAME is : " + className);
            }
            cursor.close();
        }
        return className;
    }

    /**
     * 加载类
     */
    private static Class loadClass(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 实例化类对象
     */
    private AbsCollector instantiate(Class clz) {
        AbsCollector collector = null;
        try {
            // The result is discarded; the call only serves to throw when clz is not an
            // AbsCollector subtype, rejecting it before any instance is made.
            clz.asSubclass(AbsCollector.class);
        } catch (ClassCastException e) {
            collector = null;
            AwarenessLogger.logDebug("CollectorFactory", "ERROR --> must be AbsCollector's child");
            return collector;
        }

        try {

            // getMethod finds a public setup(Context), inherited ones included. A construction
            // failure leaves null, but a missing setup only prints, so the constructed instance is
            // returned without setup. Only an exception thrown inside setup resets the result to
            // null.
            collector = (AbsCollector) clz.newInstance();
            Method setup = clz.getMethod("setup", Context.class);
            if (null != setup) {
                setup.invoke(collector, context);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            collector = null;
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return collector;
    }
}
