package app.media;

/**
 * The key under which the template engine registers a function, event or widget: a 64-bit
 * FNV-1a hash of its name, so equal names give equal keys.
 */
public class ConfigKeyUtil {
    public static long hash(String name) {
        long h = 0xcbf29ce484222325L;
        for (int i = 0; i < name.length(); i++) {
            h ^= name.charAt(i);
            h *= 0x100000001b3L;
        }
        return h;
    }

    public static long toKey(String name) {
        return hash(name);
    }

    public static long getEventKey(String name) {
        return hash(name);
    }
}
