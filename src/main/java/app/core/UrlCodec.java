/*
 * Static helpers that URL-encode and URL-decode a string with a named charset through URLEncoder
 * and URLDecoder, printing the stack trace on failure instead of throwing.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {
    public static transient volatile IpChange $ipChange;

    public static String encode(String url, String codec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, codec});
        }
        // On failure, such as an unsupported charset name, the input comes back unchanged.
        try {
            return URLEncoder.encode(url, codec);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static String decode(String value, String codec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{value, codec});
        }
        // Unlike encode, a failed decode yields an empty string, so callers cannot tell it apart
        // from decoding empty input.
        try {
            return URLDecoder.decode(value, codec);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
