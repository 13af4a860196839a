package tb;

import java.util.List;
import java.util.Map;

/**
 * HTTP response headers.
 */
public class fk {

    /** The first value of the header of that name (names compared ignoring case), or null. */
    public static String b(Map<String, List<String>> headers, String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey()) && header.getValue() != null && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }
}
