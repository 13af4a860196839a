/*
 * Sends scene requests to the a_2 class as a JSON string. The constructor calls getOppoInfo and
 * records whether it returned a non-empty string in the JVM-wide system property oppoCPUResource,
 * which isAvailable later reads, so availability stays false until some instance has been
 * constructed. submit maps the boolean answer to SUCCESS or FAILED, and cancel sends nothing and
 * returns SKIP.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.oppo.oiface.a_2;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class OppoResourceInteractor implements ResourceInteractor {

    public static transient volatile IpChange $ipChange;

    public OppoResourceInteractor() {
        // Stores "true" or "false"; a null from getOppoInfo counts as empty, since
        // TextUtils.isEmpty treats null as empty.
        System.setProperty("oppoCPUResource", "" + !TextUtils.isEmpty(getOppoInfo()));
    }

    public String getOppoInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return a_2.a().b();
    }

    @Override
    public CallResult submit(int sceneId, String source, String pkg, String extra, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), source, pkg, extra, params});
        }
        long currentTimeMillis = System.currentTimeMillis();
        // For sceneId 3, pkg "p" and time 1000 this yields {"sceneId": 3,"apply": 1,"pkg":
        // "p","timestamp": 1000}; Locale.US keeps the numbers in ASCII digits.
        String format = String.format(Locale.US, "{\"sceneId\": %d,\"apply\": %d,\"pkg\": \"%s\",\"timestamp\": %d}", new Object[]{Integer.valueOf(sceneId), Integer.valueOf(1), pkg, Long.valueOf(currentTimeMillis)});
        try {
            // Round-trips through UTF-8 bytes; if the charset name were rejected, the exception is
            // swallowed and the unconverted string is sent.
            format = new String(format.getBytes("UTF8"), "UTF8");
        } catch (UnsupportedEncodingException e) {
        }
        return a_2.a().a(format) ? new CallResult(1) : new CallResult(-1);
    }

    @Override
    public CallResult cancel(int sceneId, Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CallResult) ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/cmv;", new Object[]{this, new Integer(sceneId), params});
        }
        return new CallResult(2);
    }

    @Override
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // Default "false" covers the case where no instance has set the property yet; any text
            // other than true, ignoring case, reads as false.
            return Boolean.valueOf(System.getProperty("oppoCPUResource", "false")).booleanValue();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return "OppoResourceInteractor";
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return "oppo";
    }
}
