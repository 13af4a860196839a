/*
 * Evaluator for the platform tag that returns true only when the first argument, turned into a
 * string, equals Android ignoring case. Null or empty args or any other value give false.
 */
package app.media;

import android.text.TextUtils;

import java.util.List;

public class PlatformParser extends BaseEvaluator {
    public static final String PARSER_TAG = "platform";

    @Override
    public Object evaluate(List args, EvalContext context) {
        if (args != null && args.size() > 0) {
            String platform = String.valueOf(args.get(0));
            if (TextUtils.isEmpty(platform)) {
                return false;
            }
            if ("Android".equalsIgnoreCase(platform)) {
                return true;
            }
        }
        return false;
    }

}
