package app.core;

import com.alibaba.android.ultron.vfw.web.WebBridgeHandler;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.HashMap;
import java.util.Map;

import app.media.BaseEvaluator;
import app.media.BaseFunction;

/**
 * The views of a trade page: what the page's components render into, with its loading dialog,
 * the template widgets, functions and web handlers the page registers, and the page model it
 * renders.
 */
public class DinamicEngine {

    protected final TradeHost host;
    private LoadingDialog loadingDialog;
    private PluginManager2 pluginManager;
    private ComponentData dataEngine;
    private final Map<String, DinamicViewConstructor> viewConstructors = new HashMap<>();
    private final Map<Long, DXWidgetNode> widgets = new HashMap<>();
    private final Map<String, BaseEvaluator> parsers = new HashMap<>();
    private final Map<Long, BaseFunction> dataParsers = new HashMap<>();
    private final Map<String, WebBridgeHandler> webHandlers = new HashMap<>();

    public DinamicEngine(TradeHost host) {
        this.host = host;
    }

    public void showLoading(boolean show) {
        if (show) {
            if (loadingDialog == null && host.getActivity() != null) {
                loadingDialog = new LoadingDialog.LoadingDialogImpl(host.getActivity());
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setPluginManager(PluginManager2 pluginManager) {
        this.pluginManager = pluginManager;
    }

    public PluginManager2 getPluginManager() {
        return pluginManager;
    }

    /** The page model to render, handed over after each answer. */
    public void setDataEngine(ComponentData dataEngine) {
        this.dataEngine = dataEngine;
    }

    public ComponentData getDataEngine() {
        return dataEngine;
    }

    public void registerViewConstructor(String name, DinamicViewConstructor constructor) {
        viewConstructors.put(name, constructor);
    }

    public DinamicViewConstructor getViewConstructor(String name) {
        return viewConstructors.get(name);
    }

    public void registerWidget(long id, DXWidgetNode widget) {
        widgets.put(id, widget);
    }

    public void registerParser(String name, BaseEvaluator parser) {
        parsers.put(name, parser);
    }

    public BaseEvaluator getParser(String name) {
        return parsers.get(name);
    }

    public void registerDataParser(long id, BaseFunction parser) {
        dataParsers.put(id, parser);
    }

    public void registerWebHandler(String name, WebBridgeHandler handler) {
        webHandlers.put(name, handler);
    }

    public WebBridgeHandler getWebHandler(String name) {
        return webHandlers.get(name);
    }

    /** The position among the page's components of the first one shown; the base shows none. */
    public int getFirstVisiblePosition() {
        return 0;
    }

    /** Scrolls the page to the component at this position; the base shows none. */
    public void scrollToPosition(int position) {
    }

    /** Closes the loading dialog and lets go of what the page registered. */
    public void destroy() {
        showLoading(false);
        viewConstructors.clear();
        widgets.clear();
        parsers.clear();
        dataParsers.clear();
        webHandlers.clear();
        dataEngine = null;
    }
}
