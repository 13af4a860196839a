/*
 * Offers the same converter shape as the other classes here for HashMap, but neither typed method
 * builds anything: unless the static $ipChange is set, both return null whatever they are given.
 */
package com.taobao.message.datasdk.orm.convert;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class HashMapConvert {
    public static transient volatile IpChange $ipChange;

    public Object convertToDatabaseValue(Object entityProperty) {
        // A non-null argument that is not a HashMap fails the cast with ClassCastException before
        // the typed method is reached.
        return convertToDatabaseValue((HashMap) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public HashMap convertToEntityProperty(String databaseValue) {
        if (null != $ipChange) {
            return (HashMap) $ipChange.ipc$dispatch("convertToEntityProperty.(Ljava/lang/String;)Ljava/util/HashMap;", new Object[]{this, databaseValue});
        }

        return null;
    }

    public String convertToDatabaseValue(HashMap entityProperty) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("convertToDatabaseValue.(Ljava/util/HashMap;)Ljava/lang/String;", new Object[]{this, entityProperty});
        }

        return null;
    }
}
