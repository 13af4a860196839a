/*
 * Implements the short forms of Cache2 by forwarding each one to its sub-keyed form with a null
 * sub-key, and puts to the typed form with type 0. The sub-keyed lookup, typed put, remove, clear
 * and stream operations are left to subclasses. Each asynchronous variant wraps the matching
 * synchronous call in a Runnable given to AsyncTask.execute, then hands the boolean result to the
 * caller's callback on that worker thread rather than the caller's. Arguments are captured by
 * reference, so an object changed after putAsync but before the task runs is stored in its changed
 * state.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.InputStream;

public abstract class BaseCache implements Cache2 {
    // Hot-patch hook: when set, each call is forwarded to the patch by its signature string.
    public static transient volatile IpChange $ipChange;

    /**
     * Delegates to contains(key, null), so it asks only about the entry stored under a null
     * sub-key.
     */
    @Override
    public boolean contains(@NonNull String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue()
                : contains(key, (String) null);
    }

    /**
     * Same null-sub-key lookup as contains. T is an unchecked cast, so a wrong T shows up as a
     * ClassCastException where the caller assigns the result.
     */
    @Override
    @Nullable
    public <T> T get(@NonNull String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (T) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key})
                : get(key, (String) null);
    }

    @Override
    @Nullable
    public <T> T getAs(@NonNull String key, Class<T> expected) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (T) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, key, expected})
                : getAs(key, (String) null, expected);
    }

    /**
     * Chain: put → putKeyed(key, null, object) → putKeyedWithType(key, null, object, 0). That null
     * sub-key is the slot get(key) reads back.
     */
    @Override
    public boolean put(@NonNull String key, Object object) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, key, object})).booleanValue()
                : putKeyed(key, (String) null, object);
    }

    /**
     * A null sub-key is what the unkeyed put passes. Type 0 is the value the plain unkeyed puts
     * here supply.
     */
    public boolean putKeyed(@NonNull String key, String subKey, Object object) {
        // Both put and putAsyncKeyed come through here, so both store with type 0. In this class
        // only putAsyncWithType reaches putKeyedWithType with a caller-chosen type.
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, key, subKey, object})).booleanValue()
                : putKeyedWithType(key, subKey, object, 0);
    }

    @Override
    public void putAsync(@NonNull String key, Object object, final PutCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;Lcom/taobao/alivfssdk/cache/g$d;)V", new Object[]{this, key, object, callback});
        } else {
            // Example: putAsync("k", v, cb) runs putKeyedWithType("k", null, v, 0) on a worker
            // thread, then calls cb.onPut("k", result).
            putAsyncWithType(key, object, 0, callback);
        }
    }

    public void putAsyncKeyed(@NonNull final String key, final String subKey, final Object object, final KeyedPutCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Lcom/taobao/alivfssdk/cache/g$e;)V", new Object[]{this, key, subKey, object, callback});
        } else {
            // The callback gets back the key and subKey along with putKeyed's result, so one
            // callback can tell several pending puts apart. callback must be non-null: it is
            // dereferenced on the worker thread, where a NullPointerException never reaches the
            // caller.
            AsyncTask.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        callback.onPutResult(key, subKey, BaseCache.this.putKeyed(key, subKey, object));
                    }
                }
            });
        }
    }

    /**
     * Runs putKeyedWithType with a null sub-key on a background thread and hands its result to
     * the caller's PutCallback.
     */
    public void putAsyncWithType(@NonNull final String key, final Object object, final int type, final PutCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;ILcom/taobao/alivfssdk/cache/g$d;)V", new Object[]{this, key, object, Integer.valueOf(type), callback});
        } else {
            AsyncTask.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // callback must be non-null; any exception from here is thrown on the
                        // worker thread, not to the caller of putAsyncWithType.
                        callback.onPut(key, BaseCache.this.putKeyedWithType(key, null, object, type));
                    }
                }
            });
        }
    }

    @Override
    public boolean remove(@NonNull String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z",
                new Object[]{this, key})).booleanValue()
                : remove(key, (String) null);
    }

    @Override
    public void removeAsync(@NonNull String key, final RemoveCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/alivfssdk/cache/g$b;)V", new Object[]{this, key, callback});
        } else {
            // Reuses the keyed path with a null sub-key and adapts the result: the wrapper drops
            // subKey and calls the caller's RemoveCallback.onRemove with key and success.
            removeAsyncKeyed(key, (String) null, new KeyedRemoveCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRemoveResult(@NonNull String key, String subKey, boolean success) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, key, subKey, Boolean.valueOf(success)});
                    } else {
                        callback.onRemove(key, success);
                    }
                }
            });
        }
    }

    public void removeAsyncKeyed(@NonNull final String key, final String subKey, final KeyedRemoveCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/alivfssdk/cache/g$c;)V", new Object[]{this, key, subKey, callback});
        } else {
            AsyncTask.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Runs the two-argument remove on the worker thread. When reached from
                        // removeAsync, callback here is the adapter shown above.
                        callback.onRemoveResult(key, subKey, BaseCache.this.remove(key, subKey));
                    }
                }
            });
        }
    }

    @Override
    public void clearAsync(ClearCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/alivfssdk/cache/g$a;)V", new Object[]{this, callback});
        } else {
            // clear runs on a worker thread, so this method returns before anything has been
            // removed.
            AsyncTask.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        BaseCache.this.clear();
                    }
                }
            });
        }
    }

    @Override
    @Nullable
    public InputStream getStream(@NonNull String key) {
        IpChange ipChange = $ipChange;
        // Null-sub-key shortcut to getStream(key, subKey); a null result means nothing was found
        // for that pair.
        return ipChange instanceof IpChange
                ? (InputStream) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/io/InputStream;",
                new Object[]{this, key})
                : getStream(key, (String) null);
    }

    @Override
    public boolean putStream(@NonNull String key, @NonNull InputStream object) {
        IpChange ipChange = $ipChange;
        // Goes through putStreamKeyed, so a stream put with or without a sub-key ends in
        // putStreamKeyedWithType with type 0.
        return ipChange instanceof IpChange
                ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/InputStream;)Z", new Object[]{this, key, object})).booleanValue()
                : putStreamKeyed(key, (String) null, object);
    }

    @Override
    public boolean putStreamKeyed(@NonNull String key, String subKey, @NonNull InputStream object) {
        IpChange ipChange = $ipChange;
        // Stream puts in this class always use type 0. Reading and storing the stream is left
        // entirely to putStreamKeyedWithType.
        return ipChange instanceof IpChange
                ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/io/InputStream;)Z", new Object[]{this, key, subKey, object})).booleanValue()
                : putStreamKeyedWithType(key, subKey, object, 0);
    }
}
