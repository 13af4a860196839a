package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ExpressionUtil {
    public static transient volatile IpChange $ipChange;

    public static boolean isParenthesized(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null str throws here. Only the outer ends are checked, so "()" and "(a)(b)" both
            // count as parenthesized.
            String trim = str.trim();
            return trim != null && trim.startsWith("(") && trim.endsWith(")");
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
    }

    /**
     * Precondition: the trimmed str is at least two characters, or substring throws. Only one
     * outer pair is removed, and inner whitespace is kept.
     */
    public static String stripParentheses(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String trim = str.trim();
            return trim.substring(1, trim.length() - 1);
        }
        return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
    }
}
