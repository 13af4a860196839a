/*
 * Wraps one cached value with its creation time, read from TimeStamp in the constructor, and a TTL
 * that stays Long.MAX_VALUE until setTTL changes it. created and getTTL expose these to caches
 * such as LRUCache, whose get checks them through Cache.isTimeInvalid. When a cache clears the
 * wrapper, onClear drops the content and deletes the file at path if one is set.
 */
package com.taobao.message.kit.cache;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.TimeStamp;

import java.io.File;

public class MemCacheObject<C> implements Cache.TimeTrackable, Clearable {
    /**
     * When this static hook is set, each method hands its descriptor string and arguments to it
     * and returns the hook's result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = -3460131285240053548L;
    private C content;
    private long created;
    private long ttl = Long.MAX_VALUE;

    private String path;

    public MemCacheObject(C content) {
        this.content = content;
        this.created = TimeStamp.getCurrentTimeStamp();
    }

    /**
     * 设置containcer的 ttl
     */
    public void setTTL(long ttl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTTL.(J)V", new Object[]{this, ttl});
            return;
        }
        this.ttl = ttl;
    }

    /**
     * 获取缓存的内容
     */
    public C getContent() {
        IpChange change = $ipChange;
        if (change != null) {
            return (C) change.ipc$dispatch("getContent.()Ljava/lang/Object;", new Object[]{this});
        }
        return getMemContent();
    }

    /**
     * 获取缓存的内容在内容中
     */
    public C getMemContent() {
        IpChange change = $ipChange;
        if (change != null) {
            return (C) change.ipc$dispatch("getMemContent.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.content;
    }

    @Override
    public boolean equals(Object o) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MemCacheObject that = (MemCacheObject) o;

        // Equality compares only content, so two wrappers around equal values match even when
        // their creation times, TTLs or paths differ.
        if (content != null ? !content.equals(that.content) : that.content != null) {
            return false;
        }

        return true;
    }

    @Override
    public void onClear() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClear.()V", new Object[]{this});
            return;
        }
        content = null;
        // An empty or null path means there is no file; otherwise the file is deleted only if it
        // exists, and the result of delete is ignored.
        if(!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if(file.exists()) {
                file.delete();
            }
        }

    }

    @Override
    public long created() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("created.()J", new Object[]{this})).longValue();
        }
        return created;
    }

    @Override
    public long getTTL() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getTTL.()J", new Object[]{this})).longValue();
        }
        return ttl;
    }

}
