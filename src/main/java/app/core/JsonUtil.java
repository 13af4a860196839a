/*
 * Parses a JSON string into an instance of the given class with fastjson.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

public class JsonUtil {
    public static transient volatile IpChange $ipChange;

    public static <T> T parseObject(String json, Class<T> clazz) {
        T result;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{json, clazz});
        }
        // Any exception from parsing is printed and turned into a null result, so a null return
        // can mean the input failed to parse.
        try {
            result = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
