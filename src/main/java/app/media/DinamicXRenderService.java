/*
 * Renders cells through a DinamicX engine built from the given config. onParseComponentInfo must
 * run for a component before createView, mountView or getItemType can find its entry in itemTypes,
 * and loadTemplates hands every template gathered so far to the engine. bindRenderContext must run
 * before mountView and dispatchEvent, because it fills cellService and eventHandler and installs
 * the click, postEvent and handleEvent handlers on the engine. Failures in createView and
 * mountView go to the data manager's error service with codes -1001 and -1000.
 */
package app.media;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRenderOptions;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.p;
import com.taobao.android.dinamicx.template.download.f;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DinamicXRender 渲染服务
 */
public class DinamicXRenderService extends BaseRenderService {
    /**
     * When the mount data contains this key, mountView hands the engine a new JSONObject built
     * from the data instead of the data object itself.
     */
    public static final String FLAG_INVALIDATE = "_flag_invalidate_";
    private List<f> templates = new ArrayList<>();
    private OpenUrlEventHandler eventHandler;
    /**
     * Held weakly so this service does not keep the data manager alive, and every read checks both
     * the reference and its referent for null.
     */
    private WeakReference<DataManager2> renderContext;
    /**
     * Maps each component id to the object the engine returned for its template in
     * onParseComponentInfo.
     */
    private Map<String, f> itemTypes = new HashMap<>();
    private x engine;
    private DXRenderOptions.a_2 renderOptions = new DXRenderOptions.a_2();
    private ClickListenerHolder clickHandler;
    private Map<String, EventHandler> nativeServices;
    private CellService cellService;
    private LiquidHostView eventListener;

    public DinamicXRenderService(DXEngineConfig config, Map<String, EventHandler> nativeEvents, ClickListenerHolder clickHandler) {
        engine = new x(config);
        this.clickHandler = clickHandler;
        // A null or empty map leaves nativeServices null, which HandlerFunction then receives.
        // Entries are copied into a new map, so later changes to the caller's map are not seen.
        if (nativeEvents != null && nativeEvents.size() > 0) {
            this.nativeServices = new HashMap<>();
            this.nativeServices.putAll(nativeEvents);
        }
    }



    @Override
    public void bindRenderContext(DataManager2 dataManager) {
        EventBus2 eventBus = dataManager.getService(EventBus2.class);
        // clickHandler must be non-null here, because its listener is read without a check.
        eventHandler = new OpenUrlEventHandler(clickHandler.getClickListener());

        engine.a(OpenUrlEventHandler.DX_EVENT_FTAP, eventHandler);
        engine.a(ConfigKeyUtil.toKey("postEvent"), new EventDispatchHandler(eventBus));
        engine.a(ConfigKeyUtil.toKey("handleEvent"), new HandlerFunction(eventBus, nativeServices));
        cellService = dataManager.getService(CellService.class);
        renderContext = new WeakReference<>(dataManager);
    }


    /**
     * Only valid after bindRenderContext, which creates eventHandler and fetches cellService.
     */
    public void dispatchEvent(PluginManager3 eventer) {
        eventHandler.bind(cellService, eventer);
    }

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 info) {
        long start = System.currentTimeMillis();

        // A component that never went through onParseComponentInfo has no entry, so null is passed
        // here.
        p view = engine.b(context, itemTypes.get(info.getId()));

        String costMsg = "Dinamic createView  cost: ====> " + (System.currentTimeMillis() - start);
        // When b() is false, the result's a field becomes the cell view, named "liquid" for
        // transitions on API 21 and later; otherwise the error path below runs.
        if (!view.b()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.a.setTransitionName("liquid");
            }
            return (View) view.a;
        }

        com.tmall.wireless.tangram3.support.f errorService = (renderContext != null && renderContext.get() != null)
                ? renderContext.get().getService(com.tmall.wireless.tangram3.support.f.class) : null;
        if (errorService != null) {
            errorService.a(-1001,
                           view.a() != null ? ("createView Error" + view.a().toString()) : "createView Error",
                           null);

        }
        // An empty Space stands in for the failed view, so the adapter still gets a non-null view.
        return new Space(context);
    }

    @Override
    public boolean mountView(JSONObject data, View view) {
        long start = System.currentTimeMillis();
        boolean mounted = true;

        if (view instanceof DXRootView) {
            p holder;
            if (data.containsKey(FLAG_INVALIDATE)) {
                JSONObject registerData = new JSONObject(data);
                // The template is found through the cell that owns this view, so the view must
                // already belong to a cell that cellService can look up.
                holder = engine.a(view.getContext(), (DXRootView)view, itemTypes.get(cellService.getCellLookup().findCell(view).k.getId()),
                                  registerData, ((DXRootView)view).getPosition(),
                                  renderOptions.a(eventListener).a());
            } else {
                holder = engine.a(view.getContext(), (DXRootView)view, itemTypes.get(cellService.getCellLookup().findCell(view).k.getId()),
                                  data, ((DXRootView)view).getPosition(),
                                  renderOptions.a(eventListener).a());
            }


            // A null result, or one whose b() is true, counts as a failed mount.
            if (holder == null || holder.b()) {
                mounted = false;
            }

            if (!mounted) {
                //挂载失败时将cell高度设为0
                view.getLayoutParams().height = 0;
                com.tmall.wireless.tangram3.support.f errorService = (renderContext != null && renderContext.get() != null)
                        ? renderContext.get().getService(com.tmall.wireless.tangram3.support.f.class) : null;

                if (errorService != null) {
                    errorService.a(-1000,
                                   holder != null && holder.a() != null ? ("mountView Error" + holder.a().toString()) : "mountView Error",
                                   null);
                }
            } else {
                //处理共享元素转场
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Each animViews entry names a widget by userId and the transitionName to give
                    // its view. For example, {"userId":"cover","transitionName":"hero"} sets
                    // "hero" on the widget whose user id is "cover". Entries whose node or view is
                    // gone are skipped.
                    JSONArray animViews = data.getJSONArray("animViews");
                    if (animViews != null && animViews.size() > 0) {
                        for (int i = 0; i < animViews.size(); i++) {
                            String userId = animViews.getJSONObject(i).getString("userId");
                            String transitionName = animViews.getJSONObject(i).getString("transitionName");
                            DXWidgetNode widgetNode = ((DXRootView)view).getFlattenWidgetNode().queryWidgetNodeByUserId(userId);
                            if (widgetNode != null && widgetNode.getWRView() != null) {
                                View widgetView = widgetNode.getWRView().get();
                                if (widgetView != null) {
                                    widgetView.setTransitionName(transitionName);
                                }
                            }
                        }
                    }

                }

            }
            Log.e("DinamicXRenderService", "Dinamic mountView  cost  : ===> " + (System.currentTimeMillis() - start));
            return mounted;
        } else {
            // Views the engine did not create, such as the Space placeholder from createView, are
            // never mounted.
            return false;
        }
    }

    @Override
    public void unmountView(JSONObject data, View view) {
        // The engine check lets unmount calls made after destroy pass without error.
        if (view instanceof DXRootView && engine != null) {
            engine.a((DXRootView)view);
        }
    }


    @Override
    public String getItemType(String type, ComponentInfo3 info) {

        // Appends the string from the stored entry's a() to the base type, so components with
        // different entries get separate item types. For example, base "dx" with an entry
        // returning "_v2" gives "dx_v2", and an unknown id keeps "dx".
        return itemTypes.containsKey(info.getId()) ? (type + itemTypes.get(info.getId()).a()) : type;

    }

    @Override
    public ComponentInfo3 onParseComponentInfo(ComponentInfo3 info) {
        Log.e("DinamicXRenderService", "onParseComponentInfo:  start");
        f template = buildTemplateInfo(info);
        // contains relies on the template type's equals; this list is what loadTemplates passes to
        // the engine.
        if (!templates.contains(template)) {
            templates.add(template);
        }
        f templateData = engine.a(template);

        Log.e("DinamicXRenderService", "onParseComponentInfo: end");
        // A null engine result rejects the component by returning null and leaves no itemTypes
        // entry for it.
        if (templateData != null) {

            itemTypes.put(info.getId(), templateData);

            return info;
        } else {
            return null;
        }

    }

    @Override
    public void loadTemplates(List<ComponentInfo3> componentInfos) {
        // Ignores its argument and uses the templates gathered by onParseComponentInfo.
        engine.a(templates);

    }


    @Override
    public void destroy() {
        // Must be called last: afterwards createView, getItemType, onParseComponentInfo and
        // mountView on a DXRootView reach null fields, and only unmountView checks for this.
        engine = null;
        cellService = null;
        renderContext = null;
        renderOptions = null;
        eventHandler = null;
        clickHandler = null;
        if (itemTypes != null) {
            itemTypes.clear();
            itemTypes = null;
        }

        if (nativeServices != null) {
            nativeServices.clear();
            nativeServices = null;
        }

        if (templates != null) {
            templates.clear();
            templates = null;
        }

        eventListener = null;
    }

    public x getEngine() {
        return engine;
    }



    private f buildTemplateInfo(ComponentInfo3 componentInfo) {
        // Copies the component's name, version and url into fields a, b and c of a new template
        // object.
        f templateInfo = new f();
        templateInfo.a = componentInfo.getName();
        templateInfo.b = componentInfo.getVersion();
        templateInfo.c = componentInfo.getUrl();
        return templateInfo;
    }

    @Override
    public String getRenderType() {
        return "DinamicX";
    }

    public void setEventListener(LiquidHostView eventListener) {
        this.eventListener = eventListener;
    }

}
