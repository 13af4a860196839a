/*
 * Generic serializable holder, kept by @Keep, that pairs a unique key and a type string with a
 * payload of type T. Each accessor forwards to $ipChange when that hook is set.
 */
package com.taobao.message.tree.core;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

@Keep
public class DynamicData<T> implements Serializable{

    /**
     * When non-null, each accessor hands its call to this hook instead of reading or writing the
     * field.
     */
    public static volatile transient IpChange $ipChange;

    private String uniqueKey;
    private String type;
    private T object;

    /**
     * Leaves the unique key, type and payload null until the setters or the other constructor fill
     * them.
     */
    public DynamicData() {
    }

    /**
     * Stores all three values as given, with no null checks.
     */
    public DynamicData(String uniqueKey, String type,T object) {
        this.uniqueKey = uniqueKey;
        this.type = type;
        this.object = object;
    }

    public String getUniqueKey() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getUniqueKey.()Ljava/lang/String;", new Object[]{this}) : this.uniqueKey;
    }

    public void setUniqueKey(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUniqueKey.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.uniqueKey = str;
        }
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this}) : this.type;
    }

    public void setType(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.type = str;
        }
    }

    public T getObject() {
        IpChange ipChange = $ipChange;
        // The cast to T is unchecked, so a payload of the wrong type only fails where the caller
        // uses it.
        return ipChange != null ? (T) ipChange.ipc$dispatch("getObject.()Ljava/lang/Object;", new Object[]{this}) : this.object;
    }

    public void setObject(T t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setObject.(Ljava/lang/Object;)V", new Object[]{this, t});
        } else {
            this.object = t;
        }
    }
}
