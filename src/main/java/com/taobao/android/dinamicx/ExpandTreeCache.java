/*
 * Keeps recently built widget trees and their expanded child data in an LRU cache keyed by the
 * render context's cache key. A later render with the same key and the same data object can then
 * reuse the tree instead of rebuilding it. Callers build an entry with createCacheEntry, store it
 * with cacheExpandTree, and read it back through getExpandTree, which also rebinds the tree to the
 * new context. Each lookup and store first checks the global switch.
 */
package com.taobao.android.dinamicx;

import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.exception.DXExceptionUtil;
import com.taobao.android.dinamicx.monitor.DXMonitor;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * 基于模板和数据的缓存
 */
public class ExpandTreeCache extends BizEngineContext {

    /**
     * With no sizeOf override, the limit counts entries, and the least recently used entry is
     * dropped when the cache is full.
     */
    public LruCache<String, CacheEntry> expandCache;

    public ExpandTreeCache(@NonNull EngineBinding binding) {
        super(binding);
        // Android's LruCache throws an exception when given a size of zero or less.
        expandCache = new LruCache<>(DXGlobalSwitch.getExpandTreeCacheSize());
    }

    /**
     * Only root trees qualify, so a node with a parent is refused while a null node passes;
     * options must be non-null because they are read unconditionally.
     */
    public boolean isCacheable(DXWidgetNode node, DXRenderOptions options) {

        /**
         * 当开关开启、非强制refresh、没有parent且渲染类型不为1时才允许缓存。
         */
        return DXGlobalSwitch.isExpandTreeCacheEnabled() && !options.isForceRefresh()
                && (node == null || node.getParentWidget() == null)
                && options.getRenderType() != 1;
    }

    /**
     * 从缓存中获取expand tree
     *
     * @param context DXRenderContext
     * @param view    需要记录expand tree的View
     */
    public DXWidgetNode getExpandTree(DXRenderContext context, View view) {
        DXWidgetNode widgetNode = null;
        try {
            CacheEntry entry = getCacheEntry(context);
            if (entry != null && entry.widgetNode != null) {
                widgetNode = entry.widgetNode;

                //必须是同样的data，才能判断真正可以复用
                boolean isSameData = context.getData() == widgetNode.getDXRuntimeContext().getData();
                if (!isSameData) {
                    return null;
                }

                // The cached child items are appended to the current context's template info
                // before rebinding, so the reused tree carries the children expanded when it was
                // cached.
                if (entry.hasExpandChildren()) {
                    context.templateInfo.items.addAll(entry.expandData.items);
                }
                widgetNode.bindRuntimeContext(context, true);

                if (view != null) {
                    view.setTag(ExpandViewTags.expandedWidgetOnView, widgetNode);
                }
            }
        } catch (Exception e) {
            // Any failure while reusing the tree is reported with code 40007 and treated as a
            // miss.
            DXMonitor.trackError(bizType, context.getTemplateFile(), "Render", "Render_Get_Expand_Tree_Crash",
                    40007,
                    DXExceptionUtil.getStackTrace(e));
            return null;
        }
        return widgetNode;
    }

    /**
     * 缓存ExpandTree
     *
     * @param context 提供缓存key的DXRenderContext
     */
    public void cacheExpandTree(DXRenderContext context, CacheEntry cacheEntry) {
        String key = context.getCacheKey();
        if (!DXGlobalSwitch.isExpandTreeCacheEnabled() || TextUtils.isEmpty(key) || cacheEntry == null) {
            return;
        }

        if (expandCache == null) {
            return;
        }
        expandCache.put(key, cacheEntry);
    }

    /**
     * 从缓存中获取entry
     */
    public CacheEntry getCacheEntry(DXRenderContext context) {
        return getCacheEntryByKey(context.getCacheKey());
    }

    public CacheEntry getCacheEntryByKey(String key) {
        // When the switch is off, lookups miss even though entries stored earlier stay in the
        // cache.
        if (!DXGlobalSwitch.isExpandTreeCacheEnabled() || TextUtils.isEmpty(key)) {
            return null;
        }
        if (expandCache == null) {
            return null;
        }

        return expandCache.get(key);
    }

    public CacheEntry createCacheEntry(DXWidgetNode tree, DXExpandData expandData) {
        CacheEntry entry = new CacheEntry();
        entry.widgetNode = tree;
        entry.expandData = expandData;
        return entry;
    }

    /**
     * Removal skips the switch check, so entries can be cleared while caching is off.
     */
    public void removeCacheEntry(String localBindCacheKey) {
        if (TextUtils.isEmpty(localBindCacheKey)) {
            return;
        }
        // null检查
        if (expandCache == null) {
            return;
        }

        expandCache.remove(localBindCacheKey);
    }

    public static class CacheEntry {
        public DXWidgetNode widgetNode;

        public DXExpandData expandData;

        /**
         * Returns true only when expand data exists and holds at least one item.
         */
        public boolean hasExpandChildren() {
            return expandData != null && expandData.items != null && expandData.items.size() > 0;
        }
    }

}
