/*
 * Converts with fastjson without letting exceptions escape. toJSONString gives an empty string for
 * null input or a failed serialization. parse returns the parsed value, or the original text if
 * parsing throws, with null text turned into an empty string.
 */
package com.taobao.syncsdkwrapper.internal;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class JsonParser {
    public static transient volatile IpChange $ipChange;

    public static String toJSONString(Object object)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("toJSONString.(Ljava/lang/Object;)Ljava/lang/String;", new Object[] { object });
        }

        // Stays empty when object is null or serialization throws, so callers never receive null.
        String result = "";
        if (object != null) {
            try {
                result = JSON.toJSONString(object);
            } catch (Exception err) {

            }
        }
        return result;
    }

    public static Object parse(String text)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("parse.(Ljava/lang/String;)Ljava/lang/Object;", new Object[] { text });
        }
        try {
            return JSON.parse(text);
        } catch (Exception  err) {
            if (text == null) {
                text = "";
            }
        }
        return text;
    }
}
