/*
 * Holds the per-page context: the Android context, a namespace, many collaborators as public
 * fields that other classes fill in, and caches keyed by Long of templates, parsed data and
 * dinamicx items. The constructor checks the context and namespace with Preconditions3 and creates
 * an engine config named "liquid". release() clears or destroys what it owns and then drops every
 * reference, so the object cannot be used after that.
 */
package app.media;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.extend.b;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.aa;
import com.taobao.android.dinamicx.widget.t;

import java.util.List;
import java.util.Map;

public class LiquidContext {
    public Context context;
    public String nameSpace;
    public LiquidErrorCallback errorCallback;
    public PluginManager3 renderer;
    public ErrorTrackerAdapter renderCache;
    public DXEngineCallback cardFactory;
    public ImageScalePlugin scrollListener;
    public ContainerParser.ParserConfig2 pageListener;
    public b delegate;
    public RecyclerView recyclerView;
    public LiquidSlot cardStore;
    public List<CellListener> cellList;
    public List<BaseRenderService> plugins;
    public LiquidReleasable lifecycle;
    public ClickListenerHolder eventBridge;
    public ClickListenerHolder.ClickListener eventListener;
    public LiquidTag eventTag;
    public LiquidErrorListener errorListener;
    /**
     * These maps are created up front so callers can fill them straight away; release() sets them
     * to null, so release() may run only once, and a second call fails at viewBindings.clear().
     */
    public Map<String, EventHandler> viewBindings = new ArrayMap<>();
    public ArrayMap<Long, t> templates = new ArrayMap<>();
    public ArrayMap<Long, ComponentParser> dataItems = new ArrayMap<>();
    public ArrayMap<Long, aa> dxItems = new ArrayMap<>();
    public ArrayMap<String, NativeCellRenderer> funcMap = new ArrayMap<>();
    public DXEngineConfig engineConfig;

    public LiquidContext(Context context, String nameSpace) {
        this.context = context;
        this.nameSpace = nameSpace;
        Preconditions3.checkNotEmpty(context, "context can not be null");
        Preconditions3.checkNotEmpty((Object) nameSpace, "nameSpace can not be null");
        engineConfig = new DXEngineConfig("liquid");
    }

    /**
     * Collections are cleared before they are nulled, so any other holder of the same list or map
     * instance also sees it empty. The render cache is destroyed and the renderer cleared before
     * their references are dropped.
     */
    public void release() {
        eventListener = null;
        eventBridge = null;
        if (cellList != null) {
            cellList.clear();
            cellList = null;
        }
        errorCallback = null;
        lifecycle = null;
        if (renderCache != null) {
            renderCache.destroy();
            renderCache = null;
        }
        errorListener = null;
        scrollListener = null;
        cardStore = null;
        delegate = null;
        pageListener = null;
        eventTag = null;
        viewBindings.clear();
        viewBindings = null;
        templates.clear();
        templates = null;
        dataItems.clear();
        dataItems = null;
        dxItems.clear();
        dxItems = null;
        funcMap.clear();
        funcMap = null;
        if (renderer != null) {
            renderer.clear();
            renderer = null;
        }
        cardFactory = null;
        engineConfig = null;
        recyclerView = null;
        context = null;
    }
}
