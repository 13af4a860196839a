/*
 * Sends messages to an EventReporter2 at error, warning or debug level, writes text to the Android
 * error log, and turns an exception's stack trace into a string. The report methods skip a null or
 * empty message and a null reporter. They also swallow anything the reporter throws, so reporting
 * cannot break the caller. When $ipChange is set, each method hands its call to it instead of
 * running its own body.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DwUtils {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "TBDWInstance";

    /**
     * The three report methods differ only in which EventReporter2 method they call; an empty
     * message returns before the reporter is touched.
     */
    public static void reportError(EventReporter2 eventReporter, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/anh;Ljava/lang/String;)V", new Object[]{eventReporter, msg});
        } else if (TextUtils.isEmpty(msg)) {
        } else {
            if (eventReporter != null) {
                try {
                    eventReporter.error(msg);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void reportWarning(EventReporter2 eventReporter, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/anh;Ljava/lang/String;)V", new Object[]{eventReporter, msg});
        } else if (TextUtils.isEmpty(msg)) {
        } else {
            if (eventReporter != null) {
                try {
                    eventReporter.warning(msg);
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void reportDebug(EventReporter2 eventReporter, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ltb/anh;Ljava/lang/String;)V", new Object[]{eventReporter, msg});
        } else if (TextUtils.isEmpty(msg)) {
        } else {
            if (eventReporter != null) {
                try {
                    eventReporter.debug(msg);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Logs under the caller's tag, not under TAG.
     */
    public static void logError(String tag, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, text});
        } else if (text == null) {
        } else {
            Log.e(tag, text);
        }
    }

    /**
     * Returns an empty string for a null exception, or when anything throws while the text is
     * being built.
     */
    public static String getStackTraceString(Exception e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Exception;)Ljava/lang/String;", new Object[]{e});
        } else if (e == null) {
            return "";
        } else {
            // These are declared outside the try so the finally block can close whichever writers
            // were actually created.
            StringWriter stringWriter = null;
            PrintWriter printWriter = null;
            try {
                try {
                    stringWriter = new StringWriter();
                    printWriter = new PrintWriter(stringWriter);
                    e.printStackTrace(printWriter);
                    printWriter.flush();
                    stringWriter.flush();
                } finally {
                    if (stringWriter != null) {
                        try {
                            stringWriter.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
                // A StringWriter keeps its buffer after close, so reading it here still gives the
                // full trace.
                return stringWriter.toString();
            } catch (Throwable th) {
                return "";
            }
        }
    }
}
