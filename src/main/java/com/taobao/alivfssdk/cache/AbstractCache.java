/*
 * Turns each single-key Cache call into its sub-key form by passing null as the sub-key. It relies
 * on hasEntry, getObject, readValue, putObject, remove(key, subKey), clearAll, openStream and the
 * four-argument putStream to do the real work. Object writes end in putObject and stream writes in
 * the four-argument putStream, each with 0 as the final argument. The asynchronous calls queue a
 * Runnable with AsyncTask.execute, make the matching synchronous call on that worker thread and
 * report its result through the callback on that same thread, not the caller's. Every method,
 * including those of the anonymous helpers, first checks its class's static $ipChange; when that
 * is set, it hands the call to ipc$dispatch and skips its own body.
 */
package com.taobao.alivfssdk.cache;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.InputStream;

/**
 * Base {@link Cache} that implements the convenience overloads by delegating to the
 * sub-key variants; the asynchronous variants run their work on {@link AsyncTask}'s executor.
 */
public abstract class AbstractCache implements Cache {
    /**
     * When non-null, each method of this class passes ipc$dispatch a descriptor string and an
     * Object[] whose first element is this, then returns the dispatched result in place of its
     * own.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean contains(@NonNull final String key) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return ((Boolean) ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
        }
        // A null sub-key names the entry stored under key alone, which is the same slot that
        // put(key, value) writes through putNamed(key, null, value).
        return hasEntry(key, null);
    }

    @Override
    @Nullable
    public <T> T get(@NonNull final String key) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return (T) ipChange$exists.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});
        }
        return getObject(key, null);
    }

    @Override
    @Nullable
    public <T> T getAs(@NonNull final String key, Class<T> clazz) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return (T) ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, key, clazz});
        }
        // Same lookup as get, except that clazz is handed on to readValue together with the null
        // sub-key.
        return readValue(key, null, clazz);
    }

    @Override
    public boolean put(@NonNull final String key, Object value) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return ((Boolean) ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, key, value})).booleanValue();
        }
        // Goes through putNamed rather than putObject directly, so a set $ipChange on putNamed
        // also catches plain puts.
        return putNamed(key, null, value);
    }

    public boolean putNamed(@NonNull final String key, String subKey, Object value) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return ((Boolean) ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, key, subKey, value})).booleanValue();
        }
        // Every object write made through this class ends here, so 0 is always the last argument
        // putObject receives from it, including for putAsync.
        return putObject(key, subKey, value, 0);
    }

    @Override
    public void putAsync(@NonNull final String key, final Object value, final PutCallback callback) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;Lcom/taobao/alivfssdk/cache/g$d;)V", new Object[]{this, key, value, callback});
            return;
        }
        // Takes the chain putAsync, then putAsyncWithExpiry with 0, then putAsyncNamed with a null
        // sub-key, then putNamed on a worker thread.
        putAsyncWithExpiry(key, value, 0, callback);
    }

    public void putAsyncNamed(@NonNull final String key, String subKey, final Object value, final ResultCallback callback) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Lcom/taobao/alivfssdk/cache/g$e;)V", new Object[]{this, key, subKey, value, callback});
        } else {
            // The put runs on the executor thread and callback is called there unconditionally, so
            // a null callback makes the task throw on that thread after the write.
            AsyncTask.execute(new Runnable() {
                // Each anonymous class has its own static hook, separate from
                // AbstractCache.$ipChange, so run() can be redirected on its own.
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange$exists = $ipChange;
                    if (ipChange$exists != null
                            && (ipChange$exists instanceof IpChange)) {
                        ipChange$exists.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // putNamed is called on the outer instance, so the outer hook can still
                    // redirect the write itself even when this run() is not redirected.
                    callback.onResult(key, subKey, putNamed(key, subKey, value));
                }
            });
        }
    }

    public void putAsyncWithExpiry(@NonNull final String key, final Object value, final int expirySeconds, final PutCallback callback) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;ILcom/taobao/alivfssdk/cache/g$d;)V", new Object[]{this, key, value, Integer.valueOf(expirySeconds), callback});
        } else {
            // The adapter receives a null sub-key from putAsyncNamed and passes only key and
            // success on to the PutCallback.
            putAsyncNamed(key, null, value, new ResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onResult(@NonNull String key, String subKey, boolean success) {
                    IpChange ipChange$exists = $ipChange;
                    if (ipChange$exists != null
                            && (ipChange$exists instanceof IpChange)) {
                        ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, key, subKey, Boolean.valueOf(success)});
                    } else {
                        callback.onPut(key, success);
                    }
                }
            });
        }
    }

    @Override
    public boolean remove(@NonNull final String key) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return ((Boolean) ipChange$exists.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
        }
        // Resolves to the two-argument remove, which the async remove paths also call on their
        // worker thread.
        return remove(key, null);
    }

    @Override
    public void removeAsync(@NonNull final String key, final RemoveCallback callback) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/alivfssdk/cache/g$b;)V", new Object[]{this, key, callback});
        } else {
            // Mirrors putAsyncWithExpiry: the RemoveCallback sees only key and success, because
            // the sub-key here is always null.
            removeAsyncNamed(key, null, new RemoveCompletion() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onResult(@NonNull String key, String subKey, boolean success) {
                    IpChange ipChange$exists = $ipChange;
                    if (ipChange$exists != null
                            && (ipChange$exists instanceof IpChange)) {
                        ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, key, subKey, Boolean.valueOf(success)});
                    } else {
                        callback.onRemove(key, success);
                    }
                }
            });
        }
    }

    public void removeAsyncNamed(@NonNull final String key, final String subKey, final RemoveCompletion callback) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/alivfssdk/cache/g$c;)V", new Object[]{this, key, subKey, callback});
        } else {
            // remove(key, subKey) runs on the executor thread, and its boolean goes to callback
            // there together with both keys.
            AsyncTask.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange$exists = $ipChange;
                    if (ipChange$exists != null
                            && (ipChange$exists instanceof IpChange)) {
                        ipChange$exists.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        callback.onResult(key, subKey, remove(key, subKey));
                    }
                }
            });
        }
    }

    @Override
    public void clearAsync(final ClearCallback callback) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("a.(Lcom/taobao/alivfssdk/cache/g$a;)V", new Object[]{this, callback});
        } else {
            // clearAll runs on the executor thread, and onClear receives only its boolean result,
            // with no key.
            AsyncTask.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null
                            && (change instanceof IpChange)) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    callback.onClear(clearAll());
                }
            });
        }
    }

    @Override
    @Nullable
    public InputStream getStream(@NonNull final String key) {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return (InputStream) change.ipc$dispatch("d.(Ljava/lang/String;)Ljava/io/InputStream;", new Object[]{this, key});
        }
        // The null sub-key makes this read the stream stored by putStream(key, stream).
        return openStream(key, null);
    }

    @Override
    public boolean putStream(@NonNull final String key, @NonNull InputStream stream) {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return ((Boolean) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/InputStream;)Z", new Object[]{this, key, stream})).booleanValue();
        }
        return putStreamNamed(key, null, stream);
    }

    @Override
    public boolean putStreamNamed(@NonNull final String key, String subKey, @NonNull InputStream stream) {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return ((Boolean) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/io/InputStream;)Z", new Object[]{this, key, subKey, stream})).booleanValue();
        }
        // Arity picks the four-argument putStream, not the two-argument one above, so this call
        // does not loop back into putStreamNamed.
        return putStream(key, subKey, stream, 0);
    }
}
