/*
 * Merges data2 into data1 in place, recursing where both sides hold a JSONObject and otherwise
 * keeping data1's value.
 */
package com.taobao.message.kit.util

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.IpChange

object MergeUtil {
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null

    //merge two JSONObject
   fun mergeJSONObject(data1: JSONObject, data2: JSONObject) {
    if (`$ipChange` is IpChange) {
        `$ipChange`!!.`ipc$dispatch`("mergeJSONObject.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;)V", arrayOf<Any>(this, data1, data2))
    }else{
        try {
            for (key in data2.keys) {
                val value1 = data1[key] // get original value
                val value2 = data2[key] // get incoming value
                if ((value1 is JSONObject) && (value2 is JSONObject)) { // if both values are JSONObjects
                    // use recursion to merge sub JSONObjects
                    mergeJSONObject(value1, value2)
                } else {
                    // Only absent or null keys take the incoming value: merging {a:2, b:{y:3}}
                    // into {a:1, b:{x:1}} gives {a:1, b:{x:1, y:3}}.
                    if(data1[key] == null) {
                        data1.put(key, value2)
                    }
                }
            }
        } catch (e: Throwable) {
            MessageLog.e("merge", Log.getStackTraceString(e))
            // Release builds log and keep whatever was merged before the failure; debug builds
            // rethrow.
            if (Env.isDebug()) {
                throw e
            }
        }
    }
}
}
