// Stand-in for the security SDK's JSON helper (com.alibaba.security.common.utils.JsonUtils): an object as JSON text, through fastjson's writer.
package com.alibaba.security.common.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {
    public static String toJSON(Object object) {
        return JSON.toJSONString(object);
    }
}
