/*
 * DinamicX function that looks up its first argument, if it is a String, in RemoteConfig's style
 * map. The value is returned as a string, or the second argument when nothing is found.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.q;

public class BizStyleFunction extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, q context) {
        try {
            if (args == null || args.length == 0) {
                return null;
            }

            String key = null;
            Object targetStyle = null;

            // For example, ("card.bg") with no match and no second argument returns null, and
            // ("card.bg", "#fff") returns "#fff".
            if (args[0] instanceof String) {
                key = String.valueOf(args[0]);
                JSONObject styles = RemoteConfig.getConfig();
                if (styles != null) {
                    targetStyle = styles.getString(key);
                }
            }

            // the optional second argument is the fallback value
            if (targetStyle == null && args.length > 1) {
                return args[1];
            } else {
                return targetStyle;
            }
        } catch (Exception e) {
            // Any exception is printed and turned into null, with no tracker report, unlike
            // AppStyleParser.
            e.printStackTrace();
            return null;
        }
    }

    public static final long DX_PARSER_BIZSTYLE = 1454951703516753246L;

    public BizStyleFunction() {
        // Each construction installs and loads a new OrangeStyleProvider.
        StyleInitializer.init();
    }
}
