package app.core;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXEngineConfig;

import java.util.List;
import java.util.Map;

/**
 * Holds the per-namespace card state. This includes template and lookup maps keyed by Long id or
 * by name, plus collaborators that callers assign directly.
 */
public class CardManager {
    public List<BaseRenderService> pendingCards;

    public Context context;
    public String nameSpace;

    public Map<String, ComponentParser2> templateMap = new ArrayMap<>();

    public ArrayMap<Long, com.taobao.android.dinamicx.widget.s> widgetsById = new ArrayMap<>();

    public ArrayMap<Long, CellBinding> bindingsById = new ArrayMap<>();

    public ArrayMap<Long, com.taobao.android.dinamicx.x> viewsById = new ArrayMap<>();

    public ArrayMap<String, NativeCellRenderer> cardsByName = new ArrayMap<>();

    public DXEngineConfig engineConfig;

    public RecyclerView recyclerView;

    public DxEngineLifecycle cardAdapter;

    public CellPluginManager releaser;

    public com.alibaba.android.vlayout.extend.b layoutHelper;

    public ExposeGate exposeGate;

    public UtTracker2 tracker;

    public Resettable refresher;

    public BackgroundImageBinder styleResolver;

    public CardCallback cardCallback;

    public List<CardViewListener> exposeListeners;

    public ErrorReporter2 renderer;

    public CellClickDispatcher cardProvider;

    public CellClickDispatcher.ClickListener providerCallback;

    public ErrorListener errorListener;

    public CardParser.ParserConfig2 parserConfig;

    /**
     * Both arguments must be non-null. The engine config is built from the namespace only after
     * the checks pass.
     */
    public CardManager(Context context, String nameSpace) {
        this.context = context;
        this.nameSpace = nameSpace;
        Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull((Object) nameSpace, "nameSpace can not be null");
        engineConfig = new DXEngineConfig(this.nameSpace);
    }

    /**
     * Releases everything this manager holds. Afterwards every map field is null, so the manager
     * must not be used again.
     */
    public void destroy() {
        // When $ipChange is set, the call goes to it and none of the release steps below run.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            providerCallback = null;
            cardProvider = null;
            if (exposeListeners != null) {
                exposeListeners.clear();
                exposeListeners = null;
            }

            errorListener = null;
            refresher = null;

            // Only renderer and releaser are released before being dropped; the other
            // collaborators are just dereferenced.
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }

            tracker = null;
            styleResolver = null;
            cardCallback = null;
            layoutHelper = null;
            parserConfig = null;
            exposeGate = null;

            // Each map is cleared before being nulled, so any other holder of the same instance
            // also sees it empty.
            templateMap.clear();
            templateMap = null;

            widgetsById.clear();
            widgetsById = null;

            bindingsById.clear();
            bindingsById = null;

            viewsById.clear();
            viewsById = null;

            cardsByName.clear();
            cardsByName = null;

            if (releaser != null) {
                releaser.clearPlugins();
                releaser = null;
            }

            cardAdapter = null;
            engineConfig = null;
            recyclerView = null;
            context = null;
        }
    }

    public static transient volatile IpChange $ipChange;

}
