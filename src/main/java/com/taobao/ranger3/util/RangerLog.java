/*
 * Routes leveled log calls to logcat under the tag "Ranger" and, for debug level and above, keeps
 * an in-memory list of timestamped entries that a registered callback is told about. Every public
 * level method funnels into output with a fixed priority and toast flag, and nothing happens
 * unless RangerHolder.strictMode is on. Entries are recorded on the caller's thread under the
 * list's lock. Toasts and callback notifications are posted to RangerUtils.MAIN_HANDLER, so they
 * run on the main thread after output has returned.
 */
package com.taobao.ranger3.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RangerLog {
    /**
     * When set to an IpChange instance, each method here passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Read on the main thread only when each posted notification runs, so setting or clearing it
     * also affects notifications that are queued but have not run yet.
     */
    private static LogCallback callback;
    //for debug
    private static List<LogEntry> entries = Collections.synchronizedList(new LinkedList<LogEntry>());
    /**
     * Shared across threads; SimpleDateFormat is not thread-safe, so it is only used while holding
     * the entries lock.
     */
    private static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Does nothing unless RangerHolder.strictMode is true and msg is non-empty. Any exception is caught and
     * printed, so logging never throws to the caller; this includes a mismatch between format
     * specifiers in msg and args.
     */
    private static void output(final String msg, final boolean showToast, final int priority, final Object... args){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ZI[Ljava/lang/Object;)V", new Object[]{msg, new Boolean(showToast),
                    new Integer(priority),  args});
            return;
        }
        if (!RangerHolder.strictMode)
            return;
        try {
            if (TextUtils.isEmpty(msg))
                return;
            String text;
            // Without args the message is used verbatim, so a literal '%' in msg is printed as is
            // rather than parsed as a format specifier.
            if (args == null || args.length == 0) {
                text = msg;
            } else {
                text = String.format(msg, args);
            }
            // Written before any toast or recording, so the logcat line still appears even if a
            // later step throws.
            Log.println(priority, "Ranger", text);
            if (showToast) {
                // Posted because a Toast needs a Looper thread; the toast appears only after
                // output has returned.
                RangerUtils.MAIN_HANDLER.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        Toast.makeText(RangerHolder.getContext(), text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Verbose messages reach logcat but are never recorded.
            if (priority >= Log.DEBUG) {
                LogEntry entry = new LogEntry();
                entry.level = priority;
                entry.message = text;
                // Formatting the time inside the lock keeps timeFormat single-threaded and makes
                // list order match timestamp order.
                synchronized (entries) {
                    entry.time = timeFormat.format(new Date());
                    entries.add(entry);
                }
                // One notification is posted per recorded entry; if no callback is registered when
                // it runs, the post does nothing.
                RangerUtils.MAIN_HANDLER.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        if (getCallback() != null) {
                            getCallback().onEntryAdded();
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void verbose(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, false, Log.VERBOSE, args);
    }

    public static void debug(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, false, Log.DEBUG, args);
    }

    public static void info(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, false, Log.INFO, args);
    }

    public static void warn(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, false, Log.WARN, args);
    }

    public static void error(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, false, Log.ERROR, args);
    }

    /**
     * The toast variants log and record exactly like their plain counterparts and additionally
     * post a short toast with the formatted text.
     */
    public static void debugToast(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, true, Log.DEBUG, args);
    }

    public static void infoToast(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, true, Log.INFO, args);
    }

    public static void warnToast(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, true, Log.WARN, args);
    }

    public static void errorToast(String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{msg,  args});
            return;
        }
        output(msg, true, Log.ERROR, args);
    }

    /**
     * Returns the live synchronized list; as with any Collections.synchronizedList, a caller
     * iterating it should hold its lock to avoid clashing with concurrent adds.
     */
    public static List<LogEntry> getEntries() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List<LogEntry>) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[0]) : entries;
    }

    public static void clearEntries() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        // Clears only the recorded entries; notifications already posted still call onEntryAdded.
        entries.clear();
    }

    public static void setCallback(LogCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/ranger3/util/c$a;)V", new Object[]{callback});
            return;
        }
        RangerLog.callback = callback;
    }

    /**
     * After this, queued notifications find no callback and do nothing.
     */
    public static void clearCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[0]);
            return;
        }
        callback = null;
    }

    public static LogCallback getCallback() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (LogCallback) ipChange.ipc$dispatch("d.()Lcom/taobao/ranger3/util/c$a;", new Object[0]) : callback;
    }

    /**
     * onEntryAdded runs on the main thread and carries no data, so the receiver has to reread
     * getEntries to see the new entry.
     */
    public interface LogCallback {
        void onEntryAdded();
    }

    /**
     * time is the HH:mm:ss.SSS wall-clock string, level an android.util.Log priority from DEBUG
     * up, and message the already formatted text.
     */
    public static class LogEntry {
        public static transient volatile IpChange $ipChange;

        public String time;
        public int level;
        public String message;
    }
}
