// Stand-in for com.alipay.canvas.renderdetect.RenderDetectorManager, a class that the first commit uses and holds in no file of its package, written from its callers: the render detectors by key, one made on first ask.
package com.alipay.canvas.renderdetect;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class RenderDetectorManager {
    private static final RenderDetectorManager INSTANCE = new RenderDetectorManager();
    private final Map<String, RenderDetector> detectors = new HashMap<>();

    public static RenderDetectorManager getInstance() {
        return INSTANCE;
    }

    /** The detector of the key, made if none is kept; never null. */
    public synchronized RenderDetector getSafe(ViewGroup parent, String key) {
        RenderDetector detector = detectors.get(key);
        if (detector == null) {
            detector = new RenderDetector();
            detectors.put(key, detector);
        }
        return detector;
    }
}
