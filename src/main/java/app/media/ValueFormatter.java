package app.media;

import java.util.Map;

/**
 * Turns a tracking argument into its text: a map becomes "key=value" pairs joined by commas, null
 * stays null, anything else is its string.
 */
public class ValueFormatter {
    public static String format(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Map) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(entry.getKey()).append('=').append(entry.getValue());
            }
            return text.toString();
        }
        return String.valueOf(value);
    }
}
