/*
 * Holds one static string, initially empty, exposed read-only through getText.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class SharedText {
    public static transient volatile IpChange $ipChange;

    private static String text = "";
    public static String getText() {
        return text;
    }
}
