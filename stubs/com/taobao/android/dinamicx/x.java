// Stand-in for the DinamicX template engine (com.taobao.android.dinamicx.x), a renderer that is not rebuilt: it keeps what is registered with it, but has no template it could draw (templates come from its server), so every view it is asked to make or fill is an error and the host shows its placeholder.
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.f;
import com.taobao.android.dinamicx.widget.t;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ComponentParser;
import app.media.DXNotificationListener;

public class x {
    public final DXEngineConfig config;
    private final Map<Long, ComponentParser> parsers = new HashMap<>();
    private final Map<Long, aa> handlers = new HashMap<>();
    private final Map<Long, t> widgets = new HashMap<>();
    private DXNotificationListener listener;

    /** The application the engine was started with (y.a). */
    public static Context c() {
        return y.context;
    }

    public x(DXEngineConfig config) {
        this.config = config;
    }

    public void a(long key, ComponentParser parser) {
        if (parser == null) {
            parsers.remove(key);
        } else {
            parsers.put(key, parser);
        }
    }

    private final Map<Long, app.core.CellBinding> functions = new HashMap<>();

    /** An expression function that templates call by the name hashed into key. */
    public void a(long key, app.core.CellBinding function) {
        functions.put(key, function);
    }

    public void a(long key, aa handler) {
        handlers.put(key, handler);
    }

    public void a(long key, t widget) {
        widgets.put(key, widget);
    }

    public void a(DXNotificationListener listener) {
        this.listener = listener;
    }

    /** The template as the engine holds it; none is downloaded here, so null. */
    public f a(f template) {
        return null;
    }

    public void a(List<f> templates) {
    }

    /** Prepares a template's data before its view is made; no template is held here, so nothing. */
    public void a(Context context, JSONObject data, f template, int position) {
    }

    public p b(Context context, f template) {
        return new p(null, "no template " + template);
    }

    public p a(Context context, DXRootView view, f template, JSONObject data, int position, DXRenderOptions options) {
        return new p(view, "no template " + template);
    }

    public void a(DXRootView view) {
    }

    /** Fills a view already made with new data; no template is held here, so an error. */
    public p a(DXRootView view, JSONObject data) {
        return new p(null, "no template for " + view);
    }

    public void e() {
        parsers.clear();
        handlers.clear();
        widgets.clear();
        listener = null;
    }
}
