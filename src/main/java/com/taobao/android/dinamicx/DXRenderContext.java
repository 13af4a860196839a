/*
 * Holds the state for one template render: the engine and its config, the template file and name,
 * the JSON data, the widget node being rendered, three callback collections, user data, layout
 * flags, size and tag. The Android context, render view, listener, host, root view and data are
 * held through weak references. Their getters return null once the referent is collected, except
 * getContext, which falls back to DXCacheConfig.getContext(). copyWithWidgetNode makes a context
 * for another node that shares those references, and getCacheKey builds a key on its first
 * successful call and reuses it afterwards.
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

import app.media.Callback2;
import app.media.ComponentParser;
import app.media.DimenUtil2;
import app.media.RenderHost;
import app.media.RenderView;

public class DXRenderContext implements Cloneable {
    /**
     * Static hook checked at the top of every method. When it is non-null, the call is forwarded
     * to ipc$dispatch with a signature string and the boxed arguments, and that result is returned
     * instead of running the method body.
     */
    public transient static volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * Set from config.name when the context is built. copyWithWidgetNode does not copy it, so a
     * copy takes its name from the engine's config again.
     */
    public String templateName;

    public com.taobao.android.dinamicx.template.download.TemplateFile templateFile;
    @Deprecated
    public Object legacyData;
    /**
     * Only setData writes this. It stays null until the first non-null setData call, and getData
     * returns null again once the JSON object is collected.
     */
    private WeakReference<JSONObject> dataRef;
    public int renderType;
    public com.taobao.android.dinamicx.widget.DXWidgetNode widgetNode;

    /**
     * These callback collections are shared by reference with copies; getDataItem looks up entries
     * in dataList by a long index.
     */
    public Callback2<com.taobao.android.dinamicx.widget.WidgetChild> widgetChildren;
    public Callback2<EventHandler> dataList;
    public Callback2<ComponentParser> eventList;

    public WeakReference<Context> contextRef;
    /**
     * An arbitrary caller object held strongly, unlike the weak references below; copies share the
     * same object.
     */
    public Object userData;

    public WeakReference<RenderView> renderViewRef;
    public WeakReference<DXExpandRenderer> listenerRef;
    public WeakReference<RenderHost> hostRef;
    public WeakReference<DXRootView> rootViewRef;
    /**
     * Shared, not cloned, with contexts made by copyWithWidgetNode; its children list decides
     * hasTemplateChildren.
     */
    public DXExpandData templateInfo;
    /**
     * Memoized by getCacheKey and left out of copyWithWidgetNode, so a copy builds its own key on
     * first use.
     */
    public String cacheKey;
    private int index = 0;
    public DXRenderPolicy policy;

    public int layoutFlags;

    /**
     * Zero means unset, in which case getHeight and getWidth return the screen size instead.
     */
    public int height;
    public int width;
    public String tag;

    public EngineBinding engine;
    public DXEngineConfig config;

    /**
     * engine must be non-null, since its config is read at once; config and templateName are both
     * taken from it here.
     */
    public DXRenderContext(@NonNull EngineBinding engine) {
        this.engine = engine;
        this.config = engine.config;
        this.templateName = this.config.name;
    }

    public void setTemplateInfo(DXExpandData templateInfo) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/e;)V", new Object[]{this, templateInfo});
            return ;
        }

        this.templateInfo = templateInfo;
    }

    public void setTag(String tag) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tag});
            return ;
        }

        this.tag = tag;
    }

    /**
     * Builds a new context on the same engine and copies the other fields one by one, swapping in
     * the given widgetNode. WeakReference objects, callbacks and templateInfo are shared rather
     * than cloned, so a referent collected for one context is also gone for the copy. templateName
     * and config come from the engine again, and cacheKey starts empty, so the copy's key is
     * rebuilt on demand.
     */
    public DXRenderContext copyWithWidgetNode(DXWidgetNode widgetNode) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (DXRenderContext) ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;)Lcom/taobao/android/dinamicx/q;", new Object[]{this, widgetNode});
        }

        DXRenderContext ret = new DXRenderContext(engine);
        ret.legacyData = legacyData;
        ret.templateFile = templateFile;
        ret.widgetNode = widgetNode;
        ret.dataRef = dataRef;
        ret.contextRef = contextRef;
        ret.userData = userData;
        ret.renderType = renderType;
        ret.widgetChildren = widgetChildren;
        ret.dataList = dataList;
        ret.eventList = eventList;
        ret.renderViewRef = renderViewRef;
        ret.listenerRef = listenerRef;
        ret.hostRef = hostRef;
        ret.rootViewRef = rootViewRef;
        ret.templateInfo = templateInfo;
        ret.policy = policy;
        // Goes through setIndex rather than the field, so an active $ipChange hook also sees this
        // write.
        ret.setIndex(index);
        ret.layoutFlags = layoutFlags;
        ret.tag = tag;
        ret.width = width;
        ret.height = height;

        return ret;
    }

    public Object getLegacyData() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ipChange.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
        }

        return legacyData;
    }

    public com.taobao.android.dinamicx.template.download.TemplateFile getTemplateFile() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (com.taobao.android.dinamicx.template.download.TemplateFile) ipChange.ipc$dispatch(
                    "b.()Lcom/taobao/android/dinamicx/template/download/f;", new Object[]{this});
        }

        return templateFile;
    }

    /**
     * Returns the node as it is when it is not flattened and its reference node when it is;
     * returns null when no node is set.
     */
    public DXWidgetNode getResolvedWidgetNode() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("c.()Lcom/taobao/android/dinamicx/widget/DXWidgetNode;",
                    new Object[]{this});
        }

        if (widgetNode == null) {
            return null;
        }
        if (!widgetNode.isFlatten()) {
            return widgetNode;
        }
        return widgetNode.getReferenceNode();
    }

    /**
     * Makes the opposite choice to getResolvedWidgetNode: a flattened node is returned as it is,
     * and an unflattened one yields its reference node. getWidgetView uses this to find the view.
     */
    private DXWidgetNode resolveWidgetNode() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("w.()Lcom/taobao/android/dinamicx/widget/DXWidgetNode;",
                    new Object[]{this});
        }

        if (widgetNode == null) {
            return null;
        }
        if (widgetNode.isFlatten()) {
            return widgetNode;
        }
        return widgetNode.getReferenceNode();
    }

    /**
     * Returns null both when setData never ran and when the referent has been collected, so
     * callers must handle null on any call.
     */
    public JSONObject getData() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("d.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }

        if (dataRef != null) {
            return dataRef.get();
        } else {
            return null;
        }
    }

    public Object getUserData() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ipChange.ipc$dispatch("e.()Ljava/lang/Object;", new Object[]{this});
        }

        return userData;
    }

    public void setData(JSONObject data) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
            return ;
        }

        // A null argument is ignored, so setData(null) keeps the earlier data rather than clearing
        // it; each non-null call wraps the object in a new WeakReference.
        if (data != null) {
            dataRef = new WeakReference<>(data);
        }
    }

    public void setRenderType(int renderType) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(renderType)});
            return ;
        }

        this.renderType = renderType;
    }

    public void setUserData(Object userData) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, userData});
            return ;
        }

        this.userData = userData;
    }

    public int getRenderType() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }

        return renderType;
    }

    public Callback2<com.taobao.android.dinamicx.widget.WidgetChild> getWidgetChildren() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Callback2) ipChange.ipc$dispatch("g.()Ltb/cjn;", new Object[]{this});
        }

        return widgetChildren;
    }

    public Callback2<EventHandler> getDataList() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Callback2) ipChange.ipc$dispatch("h.()Ltb/cjn;", new Object[]{this});
        }

        return dataList;
    }

    public Callback2<ComponentParser> getEventList() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Callback2) ipChange.ipc$dispatch("i.()Ltb/cjn;", new Object[]{this});
        }

        return eventList;
    }

    public void setWidgetNode(DXWidgetNode widgetNode) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;)V", new Object[]{this, widgetNode});
            return ;
        }

        this.widgetNode = widgetNode;
    }


    public Context getContext() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Context) ipChange.ipc$dispatch("j.()Landroid/content/Context;", new Object[]{this});
        }

        // A missing or collected context falls back to DXCacheConfig.getContext(), so the caller
        // may get a context other than the one it set.
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        } else {
            return DXCacheConfig.getContext();
        }
    }

    public DXExpandData getTemplateInfo() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (DXExpandData) ipChange.ipc$dispatch("k.()Lcom/taobao/android/dinamicx/e;", new Object[]{this});
        }

        return templateInfo;
    }

    // 是否有子树结构在
    public boolean hasTemplateChildren() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }

        // True only when templateInfo is set and its children list is non-null and holds at least
        // one entry; an empty list counts as no children.
        return templateInfo != null
                && templateInfo.children != null
                && templateInfo.children.size() > 0;
    }

    public EventHandler getDataItem(long index) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (EventHandler) ipChange.ipc$dispatch("a.(J)Lcom/taobao/android/dinamicx/aa;", new Object[]{this, new Long(index)});
        }

        // Without a dataList there is no item; otherwise the lookup by the long index is left to
        // dataList.get.
        if (dataList == null) {
            return null;
        }
        return dataList.get(index);
    }

    public RenderView getRenderView() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (RenderView) ipChange.ipc$dispatch("m.()Ltb/ckr;", new Object[]{this});
        }

        // getListener and getRootView follow the same pattern: null when the reference was never
        // set or its referent has been collected.
        if (renderViewRef == null) {
            return null;
        }
        return renderViewRef.get();
    }


    public DXExpandRenderer getListener() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (DXExpandRenderer) ipChange.ipc$dispatch("n.()Lcom/taobao/android/dinamicx/n;", new Object[]{this});
        }

        if (listenerRef == null) {
            return null;
        }
        return listenerRef.get();
    }

    public DXRootView getRootView() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (DXRootView) ipChange.ipc$dispatch("o.()Lcom/taobao/android/dinamicx/DXRootView;", new Object[]{this});
        }

        if (rootViewRef == null) {
            return null;
        }
        return rootViewRef.get();
    }

    public String getCacheKey() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("p.()Ljava/lang/String;", new Object[]{this});
        }

        // The key is built only while cacheKey is empty and both templateFile and data are
        // present; otherwise the current empty value is returned, and the build is tried again on
        // the next call. For template name card, version 3, data identity hash 4242, width 0 on a
        // 1080x1920 screen and height 600, the key is card_3_4242w:1080h:600. Once set, it is not
        // rebuilt, so later changes to size or data keep the old key.
        if (TextUtils.isEmpty(cacheKey)) {
            if (templateFile != null && getData() != null) {
                cacheKey = templateFile.name + "_" + templateFile.version + "_"
                        + System.identityHashCode(getData()) + "w:" + getWidth() + "h:" + getHeight();
            }
        }
        return cacheKey;
    }

    public View getWidgetView() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (View) ipChange.ipc$dispatch("q.()Landroid/view/View;", new Object[]{this});
        }

        // Null when no node resolves, when the node has no weak view reference, or when that view
        // has been collected.
        DXWidgetNode widget = resolveWidgetNode();
        if (widget == null) {
            return null;
        }
        if (widget.getWRView() == null) {
            return null;
        }
        return (View) widget.getWRView().get();
    }

    public int getIndex() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("r.()I", new Object[]{this})).intValue();
        }

        return index;
    }

    public void setIndex(int index) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(index)});
            return ;
        }

        this.index = index;
    }


    /**
     * DXNativeRenderPipeline.renderView calls this before running its flow, replacing any listener
     * the context had.
     */
    public void setListenerRef(WeakReference<DXExpandRenderer> listenerRef) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/ref/WeakReference;)V", new Object[]{this, listenerRef});
            return ;
        }

        this.listenerRef = listenerRef;
    }

    public int getWidth() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("s.()I", new Object[]{this})).intValue();
        }

        // A width of 0 means unset, so the screen width from DimenUtil2 is used. For example,
        // width 0 on a 1080-pixel-wide screen yields 1080, while width 720 yields 720. getCacheKey
        // reads this method, not the field.
        return width == 0 ? DimenUtil2.getScreenWidth() : width;
    }

    public int getHeight() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("t.()I", new Object[]{this})).intValue();
        }

        // Same rule as getWidth: a height of 0 is replaced by the screen height.
        return height == 0 ? DimenUtil2.getScreenHeight() : height;
    }

    public String getTemplateName() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (String) ipChange.ipc$dispatch("u.()Ljava/lang/String;", new Object[]{this});
        }

        return templateName;
    }

    public EngineBinding getEngine() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (EngineBinding) ipChange.ipc$dispatch("v.()Lcom/taobao/android/dinamicx/d;", new Object[]{this});
        }

        return engine;
    }
}
