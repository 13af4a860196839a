package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Locale;

public class Logger4 {

    public static transient volatile IpChange $ipChange;
    /**
     * These values match the android.util.Log priority constants, so they can be passed straight
     * to Log.isLoggable.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;

    private Logger4() {
    }

    private static String formatMessage(String str, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{str, objArr});
        }
        // With no arguments, the text is returned as is, so a '%' in it is never parsed as a
        // format specifier; with arguments, Locale.US keeps number formatting stable.
        return (objArr == null || objArr.length == 0) ? str : String.format(Locale.US, str, objArr);
    }

    private static String formatWithLocation(String str, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{str, objArr});
        }
        return "[" + getCallerLocation() + "] " + formatMessage(str, objArr);
    }

    public static boolean isLoggable(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Z", new Object[]{str, new Integer(i)})).booleanValue();
        }
        return Log.isLoggable(str, i);
    }

    private static void logVerboseIfLoggable(String str, String str2, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{str, str2, objArr});
        } else if (isLoggable(str, 2)) {
            String formatWithLocation = formatWithLocation(str2, objArr);
            // A trailing Throwable is also consumed as a format argument, and is logged with its
            // stack trace as well.
            Throwable extractThrowable = extractThrowable(objArr);
            if (extractThrowable != null) {
                Log.v(str, formatWithLocation, extractThrowable);
            } else {
                Log.v(str, formatWithLocation);
            }
        }
    }

    public static void logVerbose(String str, String str2, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{str, str2, obj});
        } else {
            logVerboseIfLoggable(str, str2, obj);
        }
    }

    public static void logVerbose(String str, String str2, Object obj, Object obj2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{str, str2, obj, obj2});
        } else {
            logVerboseIfLoggable(str, str2, obj, obj2);
        }
    }

    public static void logVerbose(String str, String str2, Object obj, Object obj2, Object obj3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{str, str2, obj, obj2, obj3});
        } else {
            logVerboseIfLoggable(str, str2, obj, obj2, obj3);
        }
    }

    private static void formatQuietly(String str, String str2, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{str, str2, objArr});
            return;
        }
        formatWithLocation(str2, objArr);
    }

    public static void logVerbose(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2});
        } else {
            formatQuietly(str, str2, new Object[0]);
        }
    }

    public static void logDebug(String str, String str2, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{str, str2, obj});
        } else {
            formatQuietly(str, str2, obj);
        }
    }

    public static void logVerbose(String str, String str2, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{str, str2, objArr});
        } else {
            logVerboseIfLoggable(str, str2, objArr);
        }
    }

    public static void logDebug(String str, String str2, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{str, str2, objArr});
        } else if (isLoggable(str, 3)) {
            Log.d(str, formatMessage(str2, objArr));
        }
    }

    public static void logError(String str, String str2, Object... objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{str, str2, objArr});
            return;
        }
        String formatMessage = formatMessage(str2, objArr);
        // A Throwable counts only in the last position; an earlier one is just formatted.
        Throwable extractThrowable = extractThrowable(objArr);
        if (extractThrowable != null) {
            Log.e(str, formatMessage, extractThrowable);
        } else {
            Log.e(str, formatMessage);
        }
    }

    private static Throwable extractThrowable(Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Throwable) ipChange.ipc$dispatch("a.([Ljava/lang/Object;)Ljava/lang/Throwable;", new Object[]{objArr});
        }
        if (objArr == null || objArr.length == 0) {
            return null;
        }
        // Only the last element is examined; for an empty or null array, the result is null.
        Object obj = objArr[objArr.length - 1];
        if (!(obj instanceof Throwable)) {
            return null;
        }
        return (Throwable) obj;
    }

    private static String getCallerLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String name = Logger4.class.getName();
        int i = 0;
        // The +4 steps past getCallerLocation, formatWithLocation, logVerboseIfLoggable and
        // logVerbose to the caller, so adding or removing a wrapper level shifts the reported
        // file:line.
        while (true) {
            if (i >= stackTrace.length) {
                break;
            } else if (stackTrace[i].getClassName().equals(name)) {
                // skip this class's own frames to reach the caller
                i += 4;
                break;
            } else {
                i++;
            }
        }
        return stackTrace[i].getFileName() + ":" + stackTrace[i].getLineNumber();
    }
}
