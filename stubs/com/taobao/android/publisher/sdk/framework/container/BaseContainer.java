// the publisher SDK's plug-in container (com.taobao.android.publisher.sdk.framework.container.BaseContainer, in no file): a part of an edit page with its own layout, holding the plug-ins its list names (a JSON array of {"name", "params", "data"}), in order, and handing them the screen's events; the last plug-in registered for back handles it.
package com.taobao.android.publisher.sdk.framework.container;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.BasePage;
import app.media.ImageEditor;

public abstract class BaseContainer {

    public final BasePage page;
    public final Context context;
    private ViewGroup contentView;
    private ViewGroup parentView;
    /** Values the container's plug-ins read: its page's index, its view's size. */
    public final Map<String, Object> params = new HashMap<>();
    private final List<BasePlugin> plugins = new ArrayList<>();
    private final List<BasePlugin> backHandlers = new ArrayList<>();

    public BaseContainer(BasePage page) {
        this.page = page;
        this.context = page.context;
    }

    public abstract int getLayoutId();

    public BasePage getPage() {
        return page;
    }

    /** The page's picture editor in use. */
    public ImageEditor getEditor() {
        return page.getPageData();
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    public List<BasePlugin> getPlugins() {
        return plugins;
    }

    /** A parent of its own that the root adds the container into (null: the root itself). */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    /** Adds the container's layout to the parent. */
    public void bindView(ViewGroup parent) {
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        parent.addView(contentView);
    }

    /** Makes the listed plug-ins in the container's layout; a name no plug-in has is passed over. */
    public void applyLayerConfig(String config) {
        JSONArray list = JSON.parseArray(config);
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            BasePlugin plugin = PluginManager.create(item.getString("name"));
            if (plugin == null) {
                continue;
            }
            PluginInfo info = new PluginInfo();
            info.name = item.getString("name");
            info.icon = item.getString("icon");
            info.params = item.getJSONObject("params");
            plugin.pluginInfo = info;
            plugin.setParams(info.params);
            plugin.attach(this, contentView);
            plugins.add(plugin);
            plugin.onCreate();
            plugin.onBindData(item.getJSONObject("data"));
        }
    }

    void registerBackHandler(BasePlugin handler) {
        backHandlers.remove(handler);
        backHandlers.add(handler);
    }

    /** The page's back: true when a plug-in handled it. */
    public boolean onBackPressed() {
        if (backHandlers.isEmpty()) {
            return false;
        }
        backHandlers.get(backHandlers.size() - 1).onBackPressed();
        return true;
    }

    public void onResume() {
        for (BasePlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (BasePlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BasePlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (BasePlugin plugin : plugins) {
            plugin.onDestroy();
        }
        plugins.clear();
        backHandlers.clear();
    }
}
