/*
 * Static logging front end. Callers pass a tag, a function description, an optional sequence
 * number and key/value arguments; buildMessage flattens these into one line and hands it to the
 * current LogPrinter if the level passes. The levels used are 1 for verbose, 2 for debug, 3 for
 * info and 4 for error. The printer can be replaced through setPrinter, subject to its isEnabled
 * result and the tlog switch, and setTlogAllowed(false) resets it to DefaultLogPrinter, which
 * writes only error output to android.util.Log. When the static $ipChange hook is set, each method
 * forwards to ipc$dispatch instead of running its own body.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class LogManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Public and mutable. This is the instance that setTlogAllowed(false) restores as the printer.
     */
    public static DefaultLogPrinter defaultPrinter = new DefaultLogPrinter();

    /**
     * Volatile so that a swap is visible to other threads. Each log call reads the field twice,
     * once in isLoggable and once to print, so a swap between those two reads sends the message to
     * the newer printer.
     */
    private static volatile LogPrinter printer = defaultPrinter;

    /**
     * Placed in front of the "[seq:...]" part, which starts each message that has a sequence
     * number.
     */
    private static Object separator = "|";

    /**
     * While this is false, isLoggable returns false for every level.
     */
    private static boolean logEnabled = true;

    private static boolean tlogAllowed = true;

    public static void setPrinter(LogPrinter newPrinter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/fd$a;)V", new Object[]{newPrinter});
            return;
        }
        if (newPrinter != null) {
            // A printer is rejected when tlog is disallowed and its simple class name,
            // lower-cased, contains "tlog". For example, a class TLogPrinter becomes "tlogprinter"
            // and is refused. A null printer, or one whose isEnabled returns false, is ignored as
            // well. In every rejected case the current printer stays.
            if (tlogAllowed || !newPrinter.getClass().getSimpleName().toLowerCase().contains("tlog")) {
                if (newPrinter.isEnabled()) {
                    printer = newPrinter;
                }
            }
        }
    }

    /**
     * Both the global switch and the current printer's own level test must agree.
     */
    public static boolean isLoggable(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{new Integer(level)})).booleanValue();
        }
        if (!logEnabled || printer == null) {
            return false;
        }

        return printer.isLoggable(level);
    }

    public static void logVerbose(String tag, String function, String seqNo, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, function, seqNo, args});
            return;
        }
        if (isLoggable(1) && printer != null) {
            printer.verbose(formatTag(tag), buildMessage(function, seqNo, args));
        }
    }

    public static void logDebug(String tag, String function, String seqNo, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, function, seqNo, args});
            return;
        }
        if (isLoggable(2) && printer != null) {
            printer.debug(formatTag(tag), buildMessage(function, seqNo, args));
        }
    }

    public static void logInfo(String tag, String function, String seqNo, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, function, seqNo, args});
            return;
        }

        if (isLoggable(3) && printer != null) {
            printer.info(formatTag(tag), buildMessage(function, seqNo, args));
        }
    }

    public static void logInfo(String tag, String function, String seqNo, Throwable throwable, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, function, seqNo, throwable, args});
            return;
        }
        if (isLoggable(3) && printer != null) {
            // LogPrinter has no info variant that takes a Throwable, so this goes to verbose with
            // the throwable; DefaultLogPrinter prints nothing for that call.
            printer.verbose(formatTag(tag), buildMessage(function, seqNo, args), throwable);
        }
    }

    public static void logError(String tag, String function, String seqNo, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, function, seqNo, args});
            return;
        }
        if (isLoggable(4) && printer != null) {
            printer.error(formatTag(tag), buildMessage(function, seqNo, args));
        }
    }

    public static void logError(String tag, String function, String seqNo, Throwable throwable, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[]{tag, function, seqNo, throwable, args});
            return;
        }

        if (isLoggable(4) && printer != null) {
            // Routed to the Throwable variant of debug; in DefaultLogPrinter that variant writes
            // Log.e with the stack trace.
            printer.debug(formatTag(tag), buildMessage(function, seqNo, args), throwable);
        }
    }

    private static String formatTag(String tag) {
        IpChange ipChange = $ipChange;
        // The tag is returned unchanged.
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{tag}) : tag;
    }

    private static String buildMessage(String description, String seqNo, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{description, seqNo, args});
        }

        // "" is returned only when all three are null. A varargs call with no extra arguments
        // gives an empty array, not null.
        if (description == null && seqNo == null && args == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder(64);
        // TextUtils.isEmpty treats null and "" alike, so neither one produces a sequence part.
        if (!TextUtils.isEmpty(seqNo)) {
            builder.append(separator).append("[seq:").append(seqNo).append("]");
        }

        if (description != null) {
            builder.append(" ").append(description);
        }

        if (args != null) {
            int i = 0;
            // Arguments are read in key:value pairs. Example: seqNo "12", description "load" and
            // args {"id", 7, "name", null, "x"} give "|[seq:12] load id:7 name: x". A null in a
            // pair prints as empty, while a trailing unpaired argument is appended as an Object,
            // so a null there prints "null".
            while (i + 1 < args.length) {
                builder.append(" ").append(args[i] != null ? args[i] : "")
                        .append(":").append(args[i + 1] != null ? args[i + 1] : "");
                i = i + 2;
            }
            if (i < args.length) {
                builder.append(" ").append(args[i]);
            }
        }
        return builder.toString();
    }

    /**
     * 是否允许使用tlog
     */
    @Deprecated
    public static void setTlogAllowed(boolean allowed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{new Boolean(allowed)});
            return;
        }

        // Passing false also resets the printer to the default, even if the current one is not a
        // tlog printer. Passing true only changes the flag and does not bring back an earlier
        // printer.
        if (!allowed) {
            tlogAllowed = allowed;
            printer = defaultPrinter;
        } else {
            tlogAllowed = allowed;
        }
    }

    /**
     * 内部接口都未加try/catch，请保证实现类不会抛出异常
     */
    public static interface LogPrinter {
        /**
         * Checked only by setPrinter, when a printer is swapped in.
         */
        public boolean isEnabled();

        public void verbose(String tag, String msg);

        public void debug(String tag, String msg);

        public void info(String tag, String msg);

        public void error(String tag, String msg);

        public void verbose(String tag, String msg, Throwable tr);

        public void debug(String tag, String msg, Throwable tr);

        /**
         * Called with the levels 1 to 4 that LogManager passes.
         */
        public boolean isLoggable(int logLevel);
    }

    public static class DefaultLogPrinter implements LogPrinter {
        public static transient volatile IpChange $ipChange;

        /**
         * Public and mutable. The default of 1 lets every level LogManager uses pass.
         */
        public int minLevel = 1;

        /**
         * In this printer, verbose, info and the Throwable variant of verbose produce no output,
         * and debug without a Throwable produces none either; only error and the Throwable variant
         * of debug write to Log.e.
         */
        @Override
        public void verbose(String tag, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
            }
        }

        @Override
        public void debug(String tag, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
            }
        }

        @Override
        public void info(String tag, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
            }
        }

        @Override
        public void verbose(String tag, String msg, Throwable tr) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, msg, tr});
            }
        }

        @Override
        public void error(String tag, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
                return;
            }

            Log.e(tag, msg);
        }

        @Override
        public void debug(String tag, String msg, Throwable tr) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, msg, tr});
                return;
            }
            // Written at error priority, which is why logError with a throwable ends up here
            // despite the method name.
            Log.e(tag, msg, tr);
        }

        @Override
        public boolean isLoggable(int logLevel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(logLevel)})).booleanValue();
            }

            // Example: with minLevel 3, levels 1 and 2 are refused and levels 3 and 4 pass.
            if (logLevel < minLevel) {
                return false;
            }
            return true;
        }

        @Override
        public boolean isEnabled() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
            }

            // Always true, so setPrinter always accepts this printer.
            return true;
        }
    }
}
