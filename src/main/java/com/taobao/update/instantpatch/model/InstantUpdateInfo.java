/*
 * Builds a patch descriptor from a fastjson JSONObject, giving absent string keys a default, and
 * gives value equality over its eight string fields. create, equals and hashCode each first check
 * the shared static $ipChange; when it is set, the call and its arguments go to its ipc$dispatch
 * and that result is returned instead of running the body. equals and hashCode read the same
 * string fields through fieldEquals and fieldHash, so equal objects hash alike, while beta and
 * rollback take part in neither.
 */
package com.taobao.update.instantpatch.model;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class InstantUpdateInfo implements Serializable {

    /**
     * Static and shared by every instance; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public String    patchUrl;

    public String    size;

    public String    baseVersion;

    public String    httpsUrl;

    public String    priority;

    public String    type;

    public boolean   beta;

    public String    patchVersion;

    public boolean   rollback;

    public String    md5;

    public static InstantUpdateInfo create(JSONObject jsonObject){
        InstantUpdateInfo instantUpdateInfo;
        if (null != $ipChange) {
            return (InstantUpdateInfo) $ipChange.ipc$dispatch("create.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/update/instantpatch/model/InstantUpdateInfo;", new Object[]{jsonObject});
        }

        // The presence of the rollback key alone decides this branch, whatever its value: the
        // result has rollback true and every string field left null, not defaulted to empty
        // strings.
        if (jsonObject!=null && jsonObject.containsKey("rollback")) {
            instantUpdateInfo = new InstantUpdateInfo();
            instantUpdateInfo.rollback = true;
            return instantUpdateInfo;
        }


        // A null input gives an object whose strings are all null and whose two flags are false.
        if (jsonObject == null) {
            instantUpdateInfo = new InstantUpdateInfo();
            return instantUpdateInfo;
        } else {
            instantUpdateInfo = new InstantUpdateInfo();
        }

        // Read as a string and parsed, so only text equal to true, ignoring case, sets beta; a
        // missing key or text such as yes gives false.
        instantUpdateInfo.beta = jsonObject.containsKey("beta") ? (Boolean.valueOf(jsonObject.getString("beta"))) : false;

        // httpsUrl wins when present and fills both patchUrl and httpsUrl; only without it is
        // patchUrl read, and then httpsUrl is set to empty.
        if (jsonObject.containsKey("httpsUrl")) {
            instantUpdateInfo.patchUrl = jsonObject.getString("httpsUrl");
            instantUpdateInfo.httpsUrl = jsonObject.getString("httpsUrl");
        } else {
            if (jsonObject.containsKey("patchUrl")) {
                instantUpdateInfo.patchUrl = jsonObject.getString("patchUrl");
                instantUpdateInfo.httpsUrl = "";
            } else {
                instantUpdateInfo.patchUrl = "";
                instantUpdateInfo.httpsUrl = "";
            }
        }
        instantUpdateInfo.size = jsonObject.containsKey("size") ? (jsonObject.getString("size")) : "";

        // Unlike the other strings, priority defaults to "0" rather than to empty.
        instantUpdateInfo.priority = jsonObject.containsKey("priority") ? (jsonObject.getString("priority")) : "0";

        instantUpdateInfo.baseVersion = jsonObject.containsKey("baseVersion") ? (jsonObject.getString("baseVersion")) : "";

        instantUpdateInfo.type = jsonObject.containsKey("type") ? (jsonObject.getString("type")) : "";

        instantUpdateInfo.patchVersion = jsonObject.containsKey("patchVersion") ? (jsonObject.getString("patchVersion")) : "";

        instantUpdateInfo.md5 = jsonObject.containsKey("md5") ? (jsonObject.getString("md5")) : "";

        return instantUpdateInfo;
    }


    @Override
    public boolean equals(Object o) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
        }

        // Since rollback is not compared, an object from the rollback branch and one built from
        // null input both hold all-null strings and compare equal.
        if (this == o) {
            return true;
        }
        // The getClass check means an instance of a subclass is never equal to an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InstantUpdateInfo instantUpdateInfo1 = (InstantUpdateInfo) o;

        if (!fieldEquals(patchUrl, instantUpdateInfo1.patchUrl))
            return false;
        if (!fieldEquals(size, instantUpdateInfo1.size))
            return false;
        if (!fieldEquals(priority, instantUpdateInfo1.priority))
            return false;
        if (!fieldEquals(baseVersion, instantUpdateInfo1.baseVersion))
            return false;
        if (!fieldEquals(httpsUrl, instantUpdateInfo1.httpsUrl))
            return false;
        if (!fieldEquals(type, instantUpdateInfo1.type))
            return false;
        if (!fieldEquals(patchVersion, instantUpdateInfo1.patchVersion))
            return false;
        return fieldEquals(md5, instantUpdateInfo1.md5);
    }

    @Override
    public int hashCode() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }

        // Folds each field with multiplier 31, and a null field adds 0; this matches fieldEquals
        // treating two nulls as equal.
        int result = fieldHash(patchUrl);
        result = 31 * result + fieldHash(size);
        result = 31 * result + fieldHash(priority);
        result = 31 * result + fieldHash(baseVersion);
        result = 31 * result + fieldHash(httpsUrl);
        result = 31 * result + fieldHash(type);
        result = 31 * result + fieldHash(patchVersion);
        result = 31 * result + fieldHash(md5);
        return result;
    }

    private static boolean fieldEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int fieldHash(String s) {
        return s == null ? 0 : s.hashCode();
    }
}
