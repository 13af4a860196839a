/*
 * Static logging helper that formats a tag and variadic arguments into one "tag:->a->b" string. A
 * shared enabled switch, on by default and changed through setEnabled, gates all four levels. Only
 * logError writes to the Android log, under the fixed tag FTLogger. Each method defers to the
 * static $ipChange hook when it is set.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class TraceLogger {

    public static transient volatile IpChange $ipChange;

    /**
     * This starts true, so logging is active until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{new Boolean(flag)});
            return;
        }
        // The switch is global, so it affects every caller of every level at once.
        enabled = flag;
    }

    // Builds the message but does not output it.
    public static void logInfo(String tag, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
            return;
        }
        if (enabled) {
            String message = tag + ":" + joinArgs(args);
        }
    }

    // Builds the message but does not output it.
    public static void logWarning(String tag, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
            return;
        }
        if (enabled) {
            String message = tag + ":" + joinArgs(args);
        }
    }

    public static void logError(String tag, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
            return;
        }
        if (enabled) {
            // For example, tag "net" with arguments ("a", null, 5) logs "net:->a->5", because null
            // arguments are skipped.
            Log.e("FTLogger", tag + ":" + joinArgs(args));
        }
    }

    // Builds the message but does not output it.
    public static void logVerbose(String tag, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
            return;
        }
        if (enabled) {
            String message = tag + ":" + joinArgs(args);
        }
    }

    /**
     * Joins the non-null arguments, each preceded by "->". It returns "" for a null array, and
     * also for an empty array or one that holds only nulls.
     */
    private static String joinArgs(Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([Ljava/lang/Object;)Ljava/lang/String;", new Object[]{args});
        }
        // args is null only when a caller passes an explicit null array such as (Object[]) null;
        // calling with no arguments passes an empty array instead.
        if (args != null) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            int length = args.length;
            while (index < length) {
                Object object = args[index];
                // Null elements are dropped rather than printed as "null", so they leave no "->"
                // marker.
                if (object != null)
                    stringBuilder.append("->").append(object.toString());
                index++;
            }
            return stringBuilder.toString();
        }
        return "";
    }
}
