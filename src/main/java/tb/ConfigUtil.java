package tb;

import java.util.HashMap;
import java.util.Map;

/** Config helpers (written from DefaultConfigManager): an empty group, which callers go on to fill. */
public class ConfigUtil {
    public static Map<String, String> emptyMap() {
        return new HashMap<String, String>();
    }
}
