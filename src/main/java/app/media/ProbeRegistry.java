package app.media;

import java.util.List;

/**
 * What the stability probe knows of a page under its probe id: the causes registered for it (such
 * as what demoted a view), which the view scan names when it meets a demoted view. No file
 * registers any, so a lookup finds none.
 */
public class ProbeRegistry {
    private static final ProbeRegistry INSTANCE = new ProbeRegistry();

    public static ProbeRegistry getInstance() {
        return INSTANCE;
    }

    /** The entries registered under the probe id: none (null). */
    public List<Object> lookup(String probeId) {
        return null;
    }
}
