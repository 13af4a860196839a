/*
 * Trace logging helpers: begin and end both route to log. When the static enabled flag is set, log
 * joins its extras into a string after the message. The flag starts false, and logThrowable does
 * nothing unless the hook is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class TraceLogger {
    
    public static transient volatile IpChange $ipChange;
    private static boolean enabled = false;

    public static void log(String message, Object... extras) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{message, extras});
        } else if (enabled) {
            // The message is built but not written anywhere
            String string = message + ":" + joinArgs(extras);
        }
    }

    private static String joinArgs(Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.([Ljava/lang/Object;)Ljava/lang/String;", new Object[]{args});
        }
        if (args != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Null entries are skipped and every other entry gets a "->" prefix, so ("a", null, 3)
            // yields "->a->3".
            for (Object arg : args) {
                if (arg != null) {
                    stringBuilder.append("->").append(arg.toString());
                }
            }
            return stringBuilder.toString();
        }
        // A null array yields an empty string, so log then builds just "message:".
        return "";
    }

    /** Marks the start of a traced step. */
    public static void begin(String step, String tag) {
        // begin and end pass identical arguments to log, so their output cannot be told apart.
        log(step, tag);
    }

    /** Marks the end of a traced step. */
    public static void end(String step, String tag) {
        log(step, tag);
    }

    public static void logThrowable(Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{tr});
        }
    }
}
