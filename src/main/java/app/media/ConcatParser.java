/*
 * Joins the comma-separated parts of an expression into one string: parts in parentheses are
 * evaluated against the given object through a new Evaluator, and other parts are copied as
 * written. evaluateAt ignores its first and last arguments and hands the rest to evaluate. When
 * $ipChange holds an IpChange, each method passes its arguments to ipc$dispatch instead of running
 * its own body.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ConcatParser extends BaseEvaluator {
    public static transient volatile IpChange $ipChange;
    public static final String PARSER_TAG = "strcat";

    @Override
    public Object evaluateAt(String str, String expression, Object obj, Object extra) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? evaluate(expression, obj) : ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, str, expression, obj, extra});
    }

    @Override
    public Object evaluate(String str, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty expression gives null, not an empty string.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // Joins the comma-separated parts: parenthesized parts are evaluated, others are appended as they are.
            String[] split = str.split(",");
            // The split ignores parentheses, so "(a,b)" becomes "(a" and "b)", and neither half
            // counts as parenthesized.
            StringBuilder sb = new StringBuilder();
            Evaluator evaluator = new Evaluator();
            for (String part : split) {
                String trim = part.trim();
                if (ExpressionUtil.isParenthesized(trim)) {
                    Object value = evaluator.evaluate(ExpressionUtil.stripParentheses(trim), obj);
                    // Results that are not Strings, including null, add nothing.
                    if (value instanceof String) {
                        sb.append((String) value);
                    }
                } else {
                    // The untrimmed part is appended, so "x, y" gives "x y" with the space kept.
                    sb.append(part);
                }
            }
            return sb.toString();
        }
        return ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, str, obj});
    }

    // Hot-patch hook for super calls; no super method is patched here, so every name is rejected.
    public static Object ipc$super(ConcatParser parser, String name, Object... args) throws InstantReloadException {
        // A null name throws NullPointerException here, before the message is built.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/bqh"));
    }
}
