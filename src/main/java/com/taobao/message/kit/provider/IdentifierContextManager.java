/*
 * Keeps a process-wide store of values keyed by the pair identifier and identityType, held as a
 * map from identifier to an inner map from identityType to value. getInstance creates the single
 * instance lazily with double-checked locking on the class. put creates the inner map on first use
 * of an identifier and overwrites any earlier value for the same pair. get returns null when
 * either level has no entry. put and get themselves take no lock.
 */
package com.taobao.message.kit.provider;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class IdentifierContextManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Volatile so that threads reading outside the lock in getInstance see the instance fully
     * built.
     */
    public static volatile IdentifierContextManager mInstance = null;

    public static final String SENDER = "SENDER";

    public static IdentifierContextManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IdentifierContextManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/kit/provider/IdentifierContextManager;", new Object[0]);
        }
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (mInstance == null) {
            synchronized (IdentifierContextManager.class) {
                if (mInstance == null) {
                    mInstance = new IdentifierContextManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * M1A、M1B等模块是以identifier+identityType来区分当前用户
     *
     * M1A,M1B业务，identifier+identityType = A，identifier+identityType = B 代表两个不同的用户。
     * SocialCircle业务，identifier+identityType = A ，identifier+identityType = A 代表同一个用户。
     *
     * 使用的时候，各自业务使用自己的identifier+identityType组合。
     *
     */
    private Map<String, Map> map = new HashMap<>();

    public void put(String identifier, String identityType, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("put.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, identifier, identityType, value});
            return;
        }
        // HashMap accepts null keys, so a null identifier or identityType is stored as its own
        // entry.
        Map identifyTypeMap = map.get(identifier);
        if (identifyTypeMap == null) {
            identifyTypeMap = new HashMap();
            map.put(identifier, identifyTypeMap);
        }
        // For example, put("u1","1",a) then put("u1","2",b) leaves one inner map for "u1" holding
        // both values.
        identifyTypeMap.put(identityType, value);
    }

    public Object get(String identifier, String identityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("get.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, identifier, identityType});
        }
        // A missing identifier, a missing type and a stored null value all return null, so callers
        // can't tell them apart.
        Map returnMap = map.get(identifier);
        if (returnMap == null) {
            return null;
        }
        return returnMap.get(identityType);
    }
}
