/*
 * Turns a Throwable's full printed stack trace, causes included, into a String by printing it into
 * an in-memory writer.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableFormatter {
    public static transient volatile IpChange $ipChange;

    public static String stackTraceOf(Throwable th) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (String) ipChange2.ipc$dispatch("a.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{th});
        }
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        // A null th throws NullPointerException at printStackTrace.
        return stringWriter.toString();
    }
}
