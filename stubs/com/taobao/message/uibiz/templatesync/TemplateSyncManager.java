// Stand-in for com.taobao.message.uibiz.templatesync.TemplateSyncManager, a class that the first commit uses and holds in no file of its package, written from its callers: The template store behind ITemplateSyncService: for each message type the layout (template data) a unit-center card is drawn from, its weex js and its layout style.
package com.taobao.message.uibiz.templatesync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The template store behind ITemplateSyncService: for each message type the layout (template
 * data) a unit-center card is drawn from, its weex js and its layout style. Templates are kept in
 * a local cache (SharedPreferences under the service's NAMESPACE, one JSON entry per msgType with
 * "layout", "weexJs" and "style"); initCache loads it, and each sync tells the listeners to read
 * again. The template server itself is not part of the app here, so a sync only republishes what
 * the cache holds.
 */
public class TemplateSyncManager implements ITemplateSyncService {
    private static final String TAG = "TemplateSyncManager";

    private static final TemplateSyncManager INSTANCE = new TemplateSyncManager();

    private final Map<Integer, JSONObject> templates = new ConcurrentHashMap<>();
    private final Set<ISyncLisenter> listeners = new CopyOnWriteArraySet<>();

    public static TemplateSyncManager getInstance() {
        return INSTANCE;
    }

    private TemplateSyncManager() {
    }

    /** Fills the store from the local cache. */
    public void initCache() {
        if (Env.getApplication() == null) {
            return;
        }
        SharedPreferences sp = Env.getApplication().getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            try {
                int msgType = Integer.parseInt(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof String) {
                    templates.put(msgType, JSON.parseObject((String) value));
                }
            } catch (Throwable e) {
                MessageLog.e(TAG, "bad template cache entry " + entry.getKey());
            }
        }
    }

    /** No degrade switch for templates is set anywhere in the app, so the store stays as it is. */
    public void initDegrade() {
    }

    /** The first sync after start: tells the listeners that the templates may have changed. */
    public void firstSync() {
        notifySync();
    }

    /** The quick start path: the cache alone. */
    public void initFast() {
        if (templates.isEmpty()) {
            initCache();
        }
    }

    private void notifySync() {
        for (ISyncLisenter listener : listeners) {
            listener.onSync();
        }
    }

    private JSONObject template(int msgType) {
        return templates.get(msgType);
    }

    @Override
    public void addSyncLisenter(ISyncLisenter lisenter) {
        if (lisenter != null) {
            listeners.add(lisenter);
        }
    }

    @Override
    public void removeSyncLisenter(ISyncLisenter lisenter) {
        listeners.remove(lisenter);
    }

    @Override
    public String getLayout(int msgType) {
        JSONObject template = template(msgType);
        return template == null ? null : template.getString("layout");
    }

    @Override
    public boolean containLayout(int msgType) {
        return !TextUtils.isEmpty(getLayout(msgType));
    }

    @Override
    public String getWeexJs(int msgType) {
        JSONObject template = template(msgType);
        return template == null ? null : template.getString("weexJs");
    }

    /** The style of the template whose layout is the given template data; "card" when none is stored. */
    @Override
    public String getLayoutStyle(String type) {
        if (type != null) {
            for (JSONObject template : templates.values()) {
                if (type.equals(template.getString("layout")) && !TextUtils.isEmpty(template.getString("style"))) {
                    return template.getString("style");
                }
            }
        }
        return LAYOUT_STYLE_CARD;
    }
}
