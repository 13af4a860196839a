package com.taobao.android.dinamic.view;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result of rendering one template: what EvalContext hands to the template's expressions as
 * the view being bound, with the view made (e), whether the template rendered into it (c) and its
 * data was bound (d; one flag here), and the errors met while it was built.
 */
public class b {
    private final Tracker tracker = new Tracker();
    private View view;
    private boolean rendered;

    public b() {
    }

    public b(View view, boolean rendered) {
        this.view = view;
        this.rendered = rendered;
    }

    public boolean c() {
        return rendered;
    }

    public boolean d() {
        return rendered;
    }

    public View e() {
        return view;
    }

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
