/*
 * Keeps a process-wide two-level map from an integer business id to a key/value map, so values
 * recorded during one flow can be read later by id and key and dropped together. putValue creates
 * the inner map on the first write for an id. getString and getBoolean read through getValue and
 * return null or false when the value is missing or of another type. The methods that touch the
 * map are static synchronized, so they lock the class and calls from different threads run one at
 * a time. When the static $ipChange hook is set, each method hands its call to that hook and skips
 * its own body.
 */
package com.alipay.android.msp.framework.statistics.cache;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class StatisticCache {
    /**
     * When this is non-null, each method below passes its name, descriptor and arguments to
     * ipc$dispatch and returns that result instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * -1 is an ordinary key to valueMap; nothing in this class treats it differently from any
     * other id.
     */
    public static final int BIZ_ID_DEFAULT = -1;

    /**
     * Inner-map keys; no value type is enforced, so a reader must pick the getter matching what
     * was stored.
     */
    public static final String KEY_IS_FP_PAY = "KeyIsFpPay";
    public static final String KEY_IS_FP_OPEN= "KeyIsFpOpen";
    public static final String KEY_IS_BY_PWD = "KeyIsByPwd";
    public static final String KEY_SESSION_ID= "KeySessionId";

    /**
     * The inner maps are plain HashMaps; they stay consistent only because every read and write of
     * them goes through the class-locked getValue, putValue and clearValue.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, Map<String, Object>> valueMap = new HashMap<Integer, Map<String,Object>>();

    /**
     * 清楚某一个业务id下的缓存数据
     * @param bizId 业务id
     */
    public static synchronized void clearValue(int bizId){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearValue.(I)V", new Object[]{new Integer(bizId)});
            return;
        }
        // Drops the whole inner map, so every key under this id goes at once; removing an id that
        // was never stored does nothing.
        valueMap.remove(bizId);
    }

    /**
     * 存入某一个业务id下的key-value数据
     */
    public static synchronized void putValue( int bizId, String key, Object value ){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putValue.(ILjava/lang/String;Ljava/lang/Object;)V", new Object[]{new Integer(bizId), key, value});
            return;
        }
        Map<String, Object> map;
        // A missing id, or one mapped to null, gets a fresh inner map before the put.
        if( !valueMap.containsKey(bizId) || valueMap.get(bizId) == null ){
            map = new HashMap<String, Object>();
            valueMap.put(bizId, map);
        } else {
            map = valueMap.get(bizId);
        }
        // A second put with the same key overwrites the earlier value; a null value is stored as
        // given.
        map.put(key, value);
    }


    /**
     * 获取某一个业务Id下的val
     * @param bizId	业务Id
     */
    public static synchronized Object getValue( int bizId, String key ){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getValue.(ILjava/lang/String;)Ljava/lang/Object;", new Object[]{new Integer(bizId), key});
        }
        // An unknown id returns null without creating an inner map, so reads never add entries.
        if( !valueMap.containsKey(bizId) ){
            return null;
        }
        Map<String, Object> map = valueMap.get(bizId);
        // A key stored with a null value and a key never stored both give null.
        return map.containsKey(key) ? map.get(key) : null;
    }

    /**
     * 获取某一个业务id下的string类型数据
     */
    public static String getString(int bizId, String key){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getString.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(bizId), key});
        }
        Object o = getValue(bizId, key);
        // A value of another type, such as a Boolean, gives null rather than its toString form.
        return o !=null && o instanceof String ? (String) o : null;
    }

    /**
     * 获取某一个业务id下的Boolean类型数据
     */
    public static Boolean getBoolean(int bizId, String key){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("getBoolean.(ILjava/lang/String;)Ljava/lang/Boolean;", new Object[]{new Integer(bizId), key});
        }
        Object o = getValue(bizId, key);
        // A missing id, a missing key, a null value or a non-Boolean value all give FALSE, so a
        // stored false cannot be told apart from an absent one; the local path never returns null.
        Boolean r = o !=null && o instanceof Boolean ? (Boolean) o : false;
        return r;
    }
}
