package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.view.b;

import java.util.HashMap;
import java.util.Map;

/**
 * The Dinamic engine's view side for a module: makes a template's view and binds data to it. No
 * template engine is in the build (the template manager finds no template), so a view is an
 * empty frame that nothing is rendered into, and its result says so.
 */
public class DinamicViewFactory2 {
    private static final Map<String, DinamicViewFactory2> factories = new HashMap<>();

    public static synchronized DinamicViewFactory2 forModule(String module) {
        DinamicViewFactory2 factory = factories.get(module);
        if (factory == null) {
            factory = new DinamicViewFactory2();
            factories.put(module, factory);
        }
        return factory;
    }

    public static DinamicViewFactory2 getInstance(String module) {
        return forModule(module);
    }

    public b createView(Context context, ViewGroup parent, DinamicTemplate template) {
        return new b(new FrameLayout(context), false);
    }

    public b bindData(View view, JSONObject data) {
        return new b(view, false);
    }

    public b bindView(View view, JSONObject data, ComponentInfo2 info) {
        return new b(view, false);
    }
}
