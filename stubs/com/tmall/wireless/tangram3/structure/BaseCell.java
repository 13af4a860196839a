// Stand-in for the Tangram layout engine's cell (com.tmall.wireless.tangram3.structure.BaseCell): a cell's data (l) as JSON, its type (b), its card's id (c), its card (d), its id (e), its index (f), its position (g), its object id (j, one a cell object), style (h), reuse key (i), component (k), the engine that holds it (o) and its tags (a), by number or by name (a/b with a name).
package com.tmall.wireless.tangram3.structure;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.media.Card;
import app.media.ComponentInfo3;
import app.media.DataManager2;
import app.media.StyleContext;

public class BaseCell {
    public String b;
    public String c;
    public Card d;
    public String e;
    public int f;
    public int g = -1;
    public StyleContext h;
    public String i;
    private static final java.util.concurrent.atomic.AtomicLong ids = new java.util.concurrent.atomic.AtomicLong();
    public final long j = ids.incrementAndGet();
    public ComponentInfo3 k;
    public JSONObject l;
    public DataManager2 o;
    private final Map<Integer, Object> tags = new HashMap<>();
    private final Map<String, Object> named = new HashMap<>();

    public Object a(int key) {
        return tags.get(key);
    }

    public void a(int key, Object value) {
        tags.put(key, value);
    }

    public Object b(String name) {
        return named.get(name);
    }

    public void a(String name, Object value) {
        named.put(name, value);
    }
}
