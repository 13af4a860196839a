/*
 * Keeps a process-wide cache from class name to Class, reached through a lazily created singleton.
 * BaseAsyncFactory reads it before any service lookup, so a class present here is returned without
 * loading. get, put and removeAll all work on one static ConcurrentHashMap, so every caller shares
 * the same entries.
 */
package com.taobao.message.container.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理已加载过的类信息
 */
public class ClassPool {

    public static transient volatile IpChange $ipChange;
    private ClassPool() {
    }

    public static ClassPool instance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ClassPool) ipChange.ipc$dispatch("instance.()Lcom/taobao/message/container/dynamic/ClassPool;",new Object[0]);
        }
        return SingletonHolder.instance;
    }

    /**
     * Static, so the entries do not depend on any ClassPool reference; ConcurrentHashMap allows
     * concurrent access but rejects null values.
     */
    private static final ConcurrentHashMap<String, Class> mClassByName =
            new ConcurrentHashMap<>();

    public Class get(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("get.(Ljava/lang/String;)Ljava/lang/Class;",new Object[]{this,key});
        }
        // Null or empty keys return null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mClassByName.get(key);
    }

    public void put(String key, Class clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("put.(Ljava/lang/String;Ljava/lang/Class;)V",new Object[]{this,key,clazz});
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null clazz makes ConcurrentHashMap throw NullPointerException; an existing entry for
        // the key is replaced.
        mClassByName.put(key, clazz);
    }

    public void removeAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeAll.()V",new Object[]{this});
            return;
        }
        mClassByName.clear();
    }


    /**
     * 预加载多个组件类
     */
    public void preload(Context context, String... classNames) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preload.(Landroid/content/Context;[Ljava/lang/String;)V",new Object[]{this,context,classNames});
            return;
        }
        // Each name goes through BaseAsyncFactory.loadClassAsync, which records a load-type event
        // at once; an empty classNames array does nothing.
        for (String className : classNames) {
            BaseAsyncFactory.loadClassAsync(context, className, Constants.AsyncStrategy.SERVICEHUB);
        }
    }


    /**
     * Holder class whose initialisation on first access to instance creates the single ClassPool
     * lazily and thread-safely.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static ClassPool instance = new ClassPool();

        private SingletonHolder() {
        }
    }
}
