package app.media;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves the "${a.b}" placeholders of a template value against a JSON context: a value that is
 * one placeholder becomes the context's value at that path (of any type, null when absent); in a
 * longer text each placeholder is replaced by its value's text (nothing when absent); a text with
 * no placeholder stays as it is.
 */
public class JsonFieldResolver {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    public static Object resolveField(JSONObject context, String text) {
        if (text == null || context == null) {
            return text;
        }
        Matcher matcher = PLACEHOLDER.matcher(text);
        if (matcher.matches()) {
            return valueAt(context, matcher.group(1));
        }
        StringBuffer resolved = new StringBuffer();
        matcher.reset();
        while (matcher.find()) {
            Object value = valueAt(context, matcher.group(1));
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        matcher.appendTail(resolved);
        return resolved.toString();
    }

    private static Object valueAt(JSONObject context, String path) {
        Object value = context;
        for (String key : path.trim().split("\\.")) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject) value).get(key);
        }
        return value;
    }
}
