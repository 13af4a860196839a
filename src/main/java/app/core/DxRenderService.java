/*
 * Renders DinamicX components. onParseComponentInfo builds a template record per ComponentInfo2
 * and stores the engine's returned template by component id, onParseComponentInfos hands all
 * records to the engine, and createView and mountView look templates up by that id. init must run
 * before attachPlugin, createView and mountView, because it registers the tap, postEvent and
 * handleEvent handlers and fetches the CellLocator and host they use. Failures go to the host's
 * error reporter service, if present, with code -1001 for creation and -1000 for mounting.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRenderOptions;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DxRenderService extends BaseRenderService {

    /**
     * Content holding this key is rendered through a new JSONObject built from it rather than
     * through the object itself.
     */
    public static final String FLAG_INVALIDATE = "_flag_invalidate_";
    private com.taobao.android.dinamicx.v engine;
    private Map<String, ComponentParser2> eventHandlers;
    private WeakReference<ComponentHost> serviceContainer;
    private CellLocator cellLocator;
    /**
     * Every record built during parsing, deduplicated with contains and handed to the engine in
     * onParseComponentInfos.
     */
    private List<com.taobao.android.dinamicx.template.download.f> components = new ArrayList<>();
    /**
     * Keyed by component id; only templates the engine returned non-null for are stored.
     */
    private Map<String, com.taobao.android.dinamicx.template.download.f> templates = new HashMap<>();
    private DXRenderOptions.a renderOptions = new DXRenderOptions.a();
    private OpenUrlEventHandler tapHandler;

    private CellClickDispatcher clickListenerHolder;
    private DefaultLiquidHolder renderCallback;

    /**
     * eventHandlers is copied into a private map only when non-empty; null or empty input leaves
     * the field null, and init passes that null to VariableEvaluator. holder must be non-null by
     * init, where its listener is read.
     */
    public DxRenderService(DXEngineConfig configImpl, Map<String, ComponentParser2> eventHandlers, CellClickDispatcher holder) {
        this.engine = new com.taobao.android.dinamicx.v(configImpl);
        clickListenerHolder = holder;
        if (eventHandlers != null && eventHandlers.size() > 0) {
            this.eventHandlers = new HashMap<>();
            this.eventHandlers.putAll(eventHandlers);
        }

    }

    @Override
    public void init(ComponentHost serviceHost) {
        EventBus3 liquidEventBus = serviceHost.getService(EventBus3.class);
        tapHandler = new OpenUrlEventHandler(clickListenerHolder.getClickListener());
        // tapHandler is created here, so attachPlugin, which uses it, must follow init.
        engine.a(OpenUrlEventHandler.DX_EVENT_FTAP, tapHandler);
        engine.a(DXEventHasher.hash("postEvent"), new EventPublisher(liquidEventBus));
        engine.a(DXEventHasher.hash("handleEvent"), new VariableEvaluator(liquidEventBus, eventHandlers));
        cellLocator = serviceHost.getService(CellLocator.class);
        serviceContainer = new WeakReference<>(serviceHost);
    }

    /**
     * Before init this throws, because tapHandler is still null; the handler also receives the
     * CellLocator fetched in init.
     */
    public void attachPlugin(CellPluginManager pluginManager) {
        tapHandler.bindEngine(cellLocator, pluginManager);
    }

    @Override
    public View createView(@Nullable Context context, @Nullable ViewGroup container, @NonNull ComponentInfo2 componentInfo) {
        long start = System.currentTimeMillis();
        com.taobao.android.dinamicx.o inflateView = engine.b(context, templates.get(componentInfo.getId()));
        String cost = "Dinamic createView  cost: ====> " + (System.currentTimeMillis() - start);
        // When b() is false, the root held in field a is returned, tagged with the transition name
        // liquid on API 21 and above.
        if (!inflateView.b()) {
            if (Build.VERSION.SDK_INT >= 21) {
                ((DXRootView) inflateView.a).setTransitionName("liquid");
            }
            return (View) inflateView.a;
        }
        com.tmall.wireless.tangram3.support.f reporter = null;
        if (serviceContainer != null && serviceContainer.get() != null) {
            reporter = serviceContainer.get().getService(com.tmall.wireless.tangram3.support.f.class);
        }
        if (reporter != null) {
            reporter.a(-1001, inflateView.a() != null ? "createView Error" + inflateView.a().toString() : "createView Error", null);
        }
        // rendering failed: fall back to an empty placeholder
        return new Space(context);
    }

    @Override
    public String getRenderType() {
        return "DinamicX";
    }

    @Override
    public boolean mountView(JSONObject content, View container) {
        long start = System.currentTimeMillis();
        // A container that is not a DXRootView is rejected with false and nothing is rendered.
        if (container instanceof DXRootView) {
            DXRootView dxTemplateRootView = (DXRootView) container;
            com.taobao.android.dinamicx.o render;
            boolean result = true;
            if (content.containsKey(FLAG_INVALIDATE)) {
                JSONObject _content = new JSONObject(content);
                // The template comes from the id of the cell found for this container; a null cell
                // or null k would throw here.
                render = engine.a(container.getContext(),
                        dxTemplateRootView,
                        templates.get(cellLocator.getCellFinder().findCell(container).k.getId()),
                        _content,
                        dxTemplateRootView.getPosition(),
                        renderOptions.a(renderCallback).a());
            } else {
                render = engine.a(container.getContext(),
                        dxTemplateRootView,
                        templates.get(cellLocator.getCellFinder().findCell(container).k.getId()),
                        content,
                        dxTemplateRootView.getPosition(),
                        renderOptions.a(renderCallback).a());
            }
            // A null result, or one whose b() is true, counts as a failure.
            if (render == null || render.b()) {
                result = false;
            }
            if (!result) {
                // Height 0 collapses the failed cell; the container must already have layout
                // params.
                container.getLayoutParams().height = 0;
                com.tmall.wireless.tangram3.support.f reporter = null;
                if (serviceContainer != null && serviceContainer.get() != null) {
                    reporter = serviceContainer.get().getService(com.tmall.wireless.tangram3.support.f.class);
                }
                if (reporter != null) {
                    reporter.a(-1000, render != null && render.a() != null ? "mountView Error" + render.a().toString() : "mountView Error", null);
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                // Each entry's userId goes to b() on the flattened widget node, and when that
                // yields a widget whose t() holds a live view, the view takes the entry's
                // transitionName; e.g. {"userId":"title","transitionName":"hero"} gives that view
                // the name hero.
                JSONArray animViews = content.getJSONArray("animViews");
                if (animViews != null && animViews.size() > 0) {
                    for (int i = 0; i < animViews.size(); i++) {
                        String userId = animViews.getJSONObject(i).getString("userId");
                        String transitionName = animViews.getJSONObject(i).getString("transitionName");
                        DXWidgetNode targetChild = dxTemplateRootView.getFlattenWidgetNode().b(userId);
                        if (targetChild != null && targetChild.t() != null) {
                            View nativeView = (View) targetChild.t().get();
                            if (nativeView != null)
                                nativeView.setTransitionName(transitionName);
                        }
                    }
                }
            }
            Log.e("DinamicXRenderService", "Dinamic mountView  cost  : ===> " + (System.currentTimeMillis() - start));
            return result;
        }

        return false;
    }

    @Override
    public void unmountView(JSONObject content, View container) {

    }

    @Override
    public String getItemType(String viewType, ComponentInfo2 componentInfo) {
        if (templates.containsKey(componentInfo.getId())) {

            // Example: viewType "card" with a stored template becomes "card" followed by that
            // template's a() value; without a stored template, "card" is returned unchanged.
            return viewType + templates.get(componentInfo.getId()).a();
        }

        return viewType;
    }

    @Override
    public ComponentInfo2 onParseComponentInfo(ComponentInfo2 componentInfo2) {
        Log.e("DinamicXRenderService", "onParseComponentInfo:  start");
        com.taobao.android.dinamicx.template.download.f templateInfo = buildTemplate(componentInfo2);
        if (!components.contains(templateInfo)) {
            components.add(templateInfo);
        }
        // The variable now holds the engine's result; on null nothing is stored and null is
        // returned, while the built record stays in components.
        templateInfo = engine.a(templateInfo);
        Log.e("DinamicXRenderService", "onParseComponentInfo: end");
        if (templateInfo != null) {
            templates.put(componentInfo2.getId(), templateInfo);
            return componentInfo2;
        }
        return null;
    }

    @Override
    public void onParseComponentInfos(List<ComponentInfo2> componentInfo2s) {
        // Hands every collected record to the engine at once; the list argument is not used.
        engine.a(components);
    }

    @Override
    public void destroy() {
        // Clears and nulls every field; a later createView or mountView would throw on the null
        // engine or templates.
        tapHandler = null;
        clickListenerHolder = null;
        engine = null;
        cellLocator = null;
        serviceContainer = null;
        renderOptions = null;
        if (templates != null) {
            templates.clear();
            templates = null;
        }
        if (eventHandlers != null) {
            eventHandlers.clear();
            eventHandlers = null;
        }
        if (components != null) {
            components.clear();
            components = null;
        }
        renderCallback = null;
    }

    public com.taobao.android.dinamicx.v getEngine() {
        return engine;
    }

    @NonNull
    private com.taobao.android.dinamicx.template.download.f buildTemplate(@NonNull ComponentInfo2 componentInfo2) {
        // Only name, version and url are carried into the record's fields a, b and c.
        com.taobao.android.dinamicx.template.download.f templateInfo = new com.taobao.android.dinamicx.template.download.f();
        templateInfo.a = componentInfo2.getName();
        templateInfo.b = componentInfo2.getVersion();
        templateInfo.c = componentInfo2.getUrl();
        return templateInfo;
    }

    /**
     * Read on each mountView call when render options are built, so it can change between mounts.
     */
    public void setRenderCallback(DefaultLiquidHolder renderCallback) {
        this.renderCallback = renderCallback;
    }
}
