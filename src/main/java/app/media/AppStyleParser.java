/*
 * Resolves a style expression. The first list element, if it is a String, is looked up as a key in
 * RemoteConfig's style map, and the second element is returned when no value is found. Errors are
 * reported through the view's tracker and give null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class AppStyleParser extends BaseEvaluator {

    public static final String KEY_EXP = "bizStyle";

    public AppStyleParser() {
        // Every new parser installs a fresh OrangeStyleProvider in RemoteConfig and loads it.
        StyleInitializer.init();
    }

    @Override
    public Object evaluate(List list, EvalContext evalContext) {
        try {
            if (list == null || list.size() == 0) {
                return null;
            }

            String key = null;
            Object targetStyle = null;

            // For example, ["title.color", "#000"] with no such key in the styles returns "#000".
            // A non-String first element skips the lookup, so the fallback or null is returned.
            if (list.get(0) instanceof String) {
                key = String.valueOf(list.get(0));
                JSONObject styles = RemoteConfig.getConfig();
                if (styles != null) {
                    targetStyle = styles.getString(key);
                }
            }

            // the optional second element is the fallback value
            if (targetStyle == null && list.size() > 1) {
                return list.get(1);
            } else {
                return targetStyle;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null view or tracker chain, ends in null for the caller.
            evalContext.getView().getTracker().trackError("parserException", "AppStyleParser parse error");
            return null;
        }
    }
}
