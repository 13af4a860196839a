/*
 * Writes REST log lines through TLog.loge under the "tbrest" tag, turning the arguments into one
 * string.
 */
package app.core;

import com.taobao.tao.log.TLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * REST日志记录类。
 */
public class RestLog {

    public static void log(String suffix, Object... args) {
        try {
            // Any Throwable from formatting or logging is caught and printed, so it never reaches
            // the caller.
            TLog.loge("tbrest", suffix, formatArgs(args));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static String formatArgs(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Null arguments are skipped, maps become JSON text, and other objects use toString. Each
        // kept argument gets a "->" prefix, so ("a", null, 5) gives "->a->5".
        for (Object o : args) {
            if (o == null) {
                continue;
            }
            if (o instanceof Map) {
                o = formatMap((Map) o);
            } else {
                o = o.toString();
            }

            builder.append("->").append(o);
        }

        return builder.toString();
    }

    private static String formatMap(Map map) {
        return new JSONObject(map).toString();
    }
}
