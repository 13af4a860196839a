package com.taobao.android.dinamic.view;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result of rendering one template: what EvalContext hands to the template's expressions as
 * the view being bound, with the errors met while it was built.
 */
public class b {
    private final Tracker tracker = new Tracker();

    public Tracker getTracker() {
        return tracker;
    }

    /** The errors of one render, by type. */
    public static class Tracker {
        private final Map<String, String> errors = new LinkedHashMap<>();

        public void trackError(String type, String message) {
            errors.put(type, message);
        }
    }
}
