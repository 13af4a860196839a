/*
 * Turns an executor name into a loaded, set-up AbsExecutor, cached per name. getExecutor checks
 * the cache and otherwise calls createExecutor. createExecutor reads the class name from the
 * provider's executor table, loads it, instantiates it and calls its setup(Context). Unlike
 * collectors there is no default class, so an unknown name gives null. setContext should precede
 * use, because the lookup and setup both take the stored context.
 */
package com.tmall.awareness_sdk.rule;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.core.AwarenessContract.ExecutorContract;
import app.core.AwarenessLogger;
import app.core.AwarenessProvider;

public class ExecutorFactory {

    private ExecutorFactory() {
    }

    public static final ExecutorFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The holder class defers creating the singleton until getInstance is first called.
     */
    private static class InstanceHolder {
        public static final ExecutorFactory INSTANCE = new ExecutorFactory();
    }

    private Context context;
    private HashMap<String, AbsExecutor> executors = new HashMap<String, AbsExecutor>();

    /**
     * 创建Executor对象 首先根据名称查询数据库中的类名称，然后根据类名称实例化一个对象
     */
    public AbsExecutor createExecutor(String name) {
        AbsExecutor executor = null;
        if (TextUtils.isEmpty(name)) {
            return executor;
        }
        String className = queryClassName(name);

        // No matching row or an empty clzName ends here with null, with nothing cached.
        if (TextUtils.isEmpty(className)) {
            return executor;
        }

        Class clz = loadClass(className);
        if (null == clz) {
            AwarenessLogger.logDebug("ExecutorFactory", "ERROR ----> CLZ not found");
            return executor;
        }

        executor = instantiate(clz);
        // A null from instantiate is still stored; getExecutor sees null and repeats the lookup on
        // the next call.
        executors.put(name, executor);
        return executor;
    }

    public AbsExecutor getExecutor(String name) {
        AbsExecutor executor = executors.get(name);
        if (null == executor) {
            executor = createExecutor(name);
        }
        return executor;
    }

    private String queryClassName(String name) {
        String className = null;
        AwarenessProvider awarenessProvider = AwarenessProvider.getInstance();
        awarenessProvider.init(context);
        // The first row whose name equals the argument supplies clzName; the cursor is closed
        // whether or not a row was found.
        Cursor cursor = awarenessProvider
                .query(ExecutorContract.CONTENT_URI, new String[]{"clzName"},
                        "name=?", new String[]{name}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                className = cursor
                        .getString(cursor.getColumnIndexOrThrow("clzName"));
                AwarenessLogger.logDebug("ExecutorFactory", "CLZNAME is : " + className);
            }
            cursor.close();
        }
        return className;
    }

    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private AbsExecutor instantiate(Class clz) {
        AbsExecutor executor = null;
        try {
            // Only checks the type: a class outside the AbsExecutor hierarchy throws here and is
            // rejected with null.
            clz.asSubclass(AbsExecutor.class);
        } catch (ClassCastException e) {
            AwarenessLogger.logDebug("ExecutorFactory", "ERROR --> must be AbsCollector's child");
            return executor;
        }

        try {
            // If newInstance fails, the result stays null. A missing public setup(Context) is only
            // printed, leaving the instance without setup. An exception thrown by setup itself
            // turns the result back to null.
            executor = (AbsExecutor) clz.newInstance();
            Method setup = clz.getMethod("setup", Context.class);
            if (null != setup) {
                setup.invoke(executor, context);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            executor = null;
            e.printStackTrace();
        }
        return executor;
    }
}
