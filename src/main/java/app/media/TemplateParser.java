package app.media;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Copies fastjson objects and arrays while filling in ${...} placeholders. resolveObject and
 * resolveArray call each other for nested containers and pass every string or boxed primitive
 * through resolveString. resolveString hands each placeholder to the VariableResolver. Input
 * containers are not changed; new ones are built. Nulls and unsupported value types are dropped
 * from the copy.
 */
public class TemplateParser {

    /**
     * ${url.host}.${url.path}
     */
    private static final Pattern templatePattern = Pattern.compile("\\$\\{(queryParams|url|cookie|env|storage)\\.?(\\w+)?\\}");

    @NonNull
    public static JSONObject resolveObject(@NonNull JSONObject json, @NonNull VariableResolver variableResolver) {
        JSONObject result = new JSONObject();
        Iterator<Map.Entry<String, Object>> iterable = json.entrySet().iterator();

        while (iterable.hasNext()) {
            Map.Entry<String, Object> next = iterable.next();
            String key = next.getKey();
            // Keys are resolved as templates too.
            if (key == null) {
                continue;
            }
            key = resolveString(key, variableResolver);

            Object value = next.getValue();
            // Keys that resolve to "" are dropped with their values. For example, "${cookie.sid}"
            // becomes "" when the resolver returns null.
            if (value == null || key.equals("")) {
                // ingore it
                continue;
            }

            // Primitives come out as strings: 42 becomes "42" and true becomes "true". If two keys
            // resolve to the same text, the one put later replaces the earlier one.
            if (isPrimitive(value)) {
                value = resolveString(value.toString(), variableResolver);
                result.put(key, value);
            } else if (value instanceof JSONObject) {
                JSONObject nestedObject = (JSONObject) value;
                nestedObject = resolveObject(nestedObject, variableResolver);
                result.put(key, nestedObject);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                jsonArray = resolveArray(jsonArray, variableResolver);
                result.put(key, jsonArray);
            } else {
                // Any other type, such as a BigDecimal, is logged and left out of the result.
                PhaLogger.logError("TemplateParser", "unsupported type");
            }
        }

        return result;
    }

    public static String resolveString(@NonNull String rawText, @NonNull VariableResolver variableResolver) {
        String result;
        Matcher matcher = templatePattern.matcher(rawText);
        StringBuffer sb = new StringBuffer();

        while (matcher.find()) {
            // The resolver gets the whole match, braces included. If it maps "${url.host}" to
            // "abc", then "${url.host}-x" becomes "abc-x". Text with no match is returned as it
            // was.
            String resolvedString = variableResolver.resolve(matcher.group());
            // An unresolved placeholder is erased, not kept.
            resolvedString = resolvedString == null ? "" : resolvedString;
            // resolved values are inserted literally, '$' and '\' included
            matcher.appendReplacement(sb, Matcher.quoteReplacement(resolvedString));
        }

        matcher.appendTail(sb);
        result = sb.toString();

        return result;
    }

    public static JSONArray resolveArray(@NonNull JSONArray json, @NonNull VariableResolver variableResolver) {
        JSONArray result = new JSONArray();

        for (int i = 0; i < json.size(); i++) {
            Object value = json.get(i);
            // Skipping nulls shifts later items down: [null, "a"] becomes ["a"].
            if (value == null) {
                continue;
            }

            if (isPrimitive(value)) {
                value = resolveString(value.toString(), variableResolver);
                result.add(value);
            } else if (value instanceof JSONObject) {
                value = resolveObject((JSONObject) value, variableResolver);
                result.add(value);
            } else if (value instanceof JSONArray) {
                value = resolveArray((JSONArray) value, variableResolver);
                result.add(value);
            } else {
                // Unsupported elements are logged and omitted, which also shifts the indexes of
                // later elements.
                PhaLogger.logError("TemplateParser", "unsupported type");
            }
        }

        return result;
    }

    /**
     * Only the boxed primitive types and String count. Every one of them is turned into its
     * toString() text before resolving.
     */
    private static boolean isPrimitive(Object value) {
        return value instanceof Byte || value instanceof Character || value instanceof Boolean
            || value instanceof Short || value instanceof Integer || value instanceof Float
            || value instanceof Double || value instanceof Long || value instanceof String;
    }
}
