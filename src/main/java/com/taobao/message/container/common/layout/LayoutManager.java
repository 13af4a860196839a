/*
 * Process-wide registry of layout plugins keyed by a type string. Plugins are registered under a
 * type, then layout looks one up and asks it to place a child view at a named position inside a
 * host ViewGroup. The single instance is built when SingletonHolder is first initialized, which
 * happens through instance().
 */
package com.taobao.message.container.common.layout;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.Map;

public class LayoutManager {
    private Map<String, MDCLayout> mPlugins;
    private static final String TAG = LayoutManager.class.getSimpleName();

    public static class SingletonHolder {
        private static LayoutManager instance = new LayoutManager();

        private SingletonHolder() {}
    }

    private LayoutManager() {
        mPlugins = new HashMap<String, MDCLayout>();
    }

    public static LayoutManager instance() {
        return SingletonHolder.instance;
    }

    /**
     * 根据指定的布局插件，指定具体view的位置
     *
     * @param view         宿主容器
     * @param child        具体view
     * @param layoutType   指定插件类型
     * @param viewPosition 父容器内位置
     */
    public void layout(ViewGroup view, View child, String layoutType, String viewPosition) {
        // An empty type or position, or a null host or child, aborts with an error log before any
        // plugin is looked up.
        if (TextUtils.isEmpty(viewPosition) || TextUtils.isEmpty(layoutType) || view == null || child == null) {
            MessageLog.e(TAG, "MDCLayout param error!!!");
            return;
        }
        MDCLayout plugin = getLayoutPlugin(layoutType);
        if (plugin == null){
            // An unregistered type is logged and ignored rather than thrown, and the child is not
            // added.
            MessageLog.e("Can't find target MDCLayout!!!");
            return;
        }
        plugin.addView(viewPosition, child, view);
    }

    /**
     * 注册布局插件
     * @param layoutType
     * @param layoutPluginImpl
     */
    public void registerLayoutPlugin(String layoutType, MDCLayout layoutPluginImpl) {
        // A later registration under the same type overwrites the earlier plugin, because put
        // replaces the existing entry.
        mPlugins.put(layoutType, layoutPluginImpl);
    }

    /**
     * 获取布局插件
     * @param layoutType
     * @return
     */
    @Nullable
    public MDCLayout getLayoutPlugin(String layoutType){
        // Returns null for an unknown type, which layout checks before use.
        return mPlugins.get(layoutType);
    }

}
