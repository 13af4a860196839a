/*
 * Collects one log entry as a map from key to value, stamped on creation with a "__time__" value
 * in whole seconds.
 */
package app.media;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.Map;

public class LogItem {
    public Map<String, Object> content = new HashMap<>();

    public LogItem(){
        // Integer division drops the milliseconds: 5999 ms gives 5. intValue then keeps the
        // seconds as an int.
        int logTime = new Long(System.currentTimeMillis() / 1000).intValue();
        content.put("__time__", logTime);
    }

    public void addContent(Map<String, Object> content) {
        if (content == null || content.isEmpty()) {
            return;
        }
        try {
            for (Map.Entry<String, Object> entry : content.entrySet()) {
                Object value = entry.getValue();
                // Strings are stored as they are, and other values are stored as fastjson JSON
                // text, so the Integer 42 becomes the string "42".
                if (value instanceof String) {
                    this.content.put(entry.getKey(), value);
                } else {
                    this.content.put(entry.getKey(), JSON.toJSONString(value));
                }
            }
        } catch (Exception e) {
            // In debug builds a serialization error propagates as a RuntimeException; otherwise it
            // is logged, and entries already copied stay in place.
            if (Env.isDebug()) {
                throw new RuntimeException(e);
            } else {
                MessageLog.e("MonitorManager", Log.getStackTraceString(e));
            }
        }
    }

    public Map<String, Object> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Log{" +
                "mContent=" + content +
                '}';
    }
}
