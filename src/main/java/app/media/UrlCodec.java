/*
 * Static URL encoding and decoding through URLEncoder and URLDecoder with a named charset.
 * Failures print a stack trace instead of propagating. encode then returns its input unchanged,
 * while decode returns an empty string.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {
    public static transient volatile IpChange $ipChange;

    /**
     * An unsupported charset name makes the call fail, and then the raw input comes back
     * unencoded.
     */
    public static String encode(String value, String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, charset});
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * A malformed escape such as "%zz" or an unsupported charset makes URLDecoder throw; the
     * caller then gets an empty string rather than the input.
     */
    public static String decode(String value, String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, charset});
        }
        String fallback = "";
        try {
            return URLDecoder.decode(value, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }
}
