package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ExpressionUtil {
    public static transient volatile IpChange $ipChange;

    public static boolean isParenthesized(String expression) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null expression throws here. Only the outer ends are checked, so "()" and "(a)(b)" both
            // count as parenthesized.
            String trimmed = expression.trim();
            return trimmed != null && trimmed.startsWith("(") && trimmed.endsWith(")");
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{expression})).booleanValue();
    }

    /**
     * Precondition: the trimmed expression is at least two characters, or substring throws. Only one
     * outer pair is removed, and inner whitespace is kept.
     */
    public static String stripParentheses(String expression) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String trimmed = expression.trim();
            return trimmed.substring(1, trimmed.length() - 1);
        }
        return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{expression});
    }
}
