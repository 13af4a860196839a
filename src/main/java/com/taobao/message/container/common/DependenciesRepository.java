/*
 * Maps a Class to one registered instance, giving process-wide dependency lookup through a
 * singleton created on first use. Registration replaces any earlier entry for the same class.
 * Lookup returns null when nothing is registered.
 */
package com.taobao.message.container.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 依赖仓库
 */

public class DependenciesRepository implements BaseRepository {
    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by the exact Class passed in, so an object registered under a subclass is not found by
     * asking for its superclass.
     */
    private Map<Class, Object> mDependencies = new HashMap<>();

    @Override
    public int registerRepository(@NonNull Class clazz, @NonNull Object object) {
        // When $ipChange is set, the call goes to its ipc$dispatch with the method signature and
        // arguments instead of the local body; every method here opens this way.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("registerRepository.(Ljava/lang/Class;Ljava/lang/Object;)I", new Object[]{this, clazz, object})).intValue();
        }
        // Returns 1 when the class had no entry or mapped to null, and -1 when an existing
        // instance was replaced; the new object is stored in both cases.
        return mDependencies.put(clazz, object) != null ? -1 : 1;
    }

    @Override
    @Nullable
    public <T> T getRepository(@NonNull Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            T object = null;
            try {
                // The cast to T is erased at runtime, so a wrongly typed entry fails at the
                // caller's assignment rather than in this try.
                object = (T) mDependencies.get(clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }
        return (T) ipChange.ipc$dispatch("getRepository.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, clazz});
    }

    public static DependenciesRepository getInstance() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? SingletonHolder.instance : (DependenciesRepository)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/container/common/DependenciesRepository;", new Object[0]);
    }

    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built when SingletonHolder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        private static DependenciesRepository instance = new DependenciesRepository();

        private SingletonHolder() {
        }
    }
}
