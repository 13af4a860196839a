/*
 * Wires a trade page's rendering engine, plugins, popup and component store together and exposes
 * them through the TradeHost interface. The constructor only keeps the Activity. initialize then
 * receives the component manager and engine, creates the popup and plugin manager, hands the
 * plugin manager to the engine, and runs four register steps that add view constructors, parsers,
 * plugins and web handlers. After that, dispatchEvent gives one ComponentData to both the plugin
 * manager and the engine, lifecycle callbacks are forwarded to them, and onDestroy releases both.
 * Subclasses must supply getPageName.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.ultron.trade.dinamicX.constructor.TradePriceViewConstructor;
import com.alibaba.android.ultron.trade.dinamicX.constructor.TradeRichTextViewConstructor;
import com.alibaba.android.ultron.trade.dinamicX.constructor.TradeTextInputConstructor;
import com.alibaba.android.ultron.trade.extplugin.ExtPlugInfo;
import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;
import java.util.Map;

public abstract class BaseTradePresenter implements TradeHost {

    /**
     * dinamic 上下文中获取presenter的key
     */
    public static final String DINAMIC_CONTEXT_KEY_PRESENTER = "dianmicContextKeyPresenter";

    /**
     * Label passed to Logger4 on each page resume; it stays "default" unless setBizName runs
     * before onPageResume.
     */
    private String bizName = "default";

    public Activity activity;

    public PopupView popupView;

    public PluginManager2 pluginManager;

    public ComponentManager componentManager;

    public DinamicEngine dinamicEngine;


    /**
     * Only the Activity is set here; every other field stays null until initialize runs, so the
     * register methods and most getters need initialize first.
     */
    public BaseTradePresenter(Activity activity) {
        this.activity = activity;
    }

    public void initialize(ComponentManager componentManager, DinamicEngine dinamicEngine){
        this.componentManager = componentManager;
        this.dinamicEngine = dinamicEngine;
        popupView = new PopupView(activity);
        // The plugin manager, with this presenter as its host, must exist before the engine
        // receives it and before registerPlugins uses it.
        pluginManager = new PluginManager2(this);
        this.dinamicEngine.setPluginManager(pluginManager);
        // These four calls run after setPluginManager and use the fields just set; a subclass can
        // override any of them to change what gets registered.
        registerDinamicConstructors();
        registerDinamicHandlers();
        registerPlugins();
        registerEventListeners();
    }

    public void registerEventListeners() {
        registerWebHandler("closePopup", new ClosePopupHandler(this));
        registerWebHandler("getComponentData",new GetComponentDataHandler(this));
    }

    public void registerDinamicConstructors() {
        dinamicEngine.registerViewConstructor("TradePriceView", new TradePriceViewConstructor());
        dinamicEngine.registerViewConstructor("TradeRichTextView", new TradeRichTextViewConstructor());
        dinamicEngine.registerViewConstructor("TradeTextInput", new TradeTextInputConstructor());
        dinamicEngine.registerWidget(Keys.DX_WIDGET_ID, new Keys());
    }

    public void registerDinamicHandlers() {
        dinamicEngine.registerParser("gradient", new app.media.GradientParser());
        dinamicEngine.registerParser("theme", new ThemeParser());
        dinamicEngine.registerParser("platform",new app.media.PlatformParser());
        // Data parsers are keyed by the hash ConfigKeyUtil computes from the name, while the
        // parsers above are keyed by the plain string.
        dinamicEngine.registerDataParser(app.media.ConfigKeyUtil.hash("tdPlatform"),new TdPlatformParser());
        dinamicEngine.registerDataParser(app.media.ConfigKeyUtil.hash("tdcolor"),new TdColorParser());
    }


    public void registerPlugins(){
        // Each entry maps a plugin name to a class that is instantiated through its no-argument
        // constructor; a null or empty map registers nothing.
        Map<String, Class<? extends ExtPluginHandler>> pluginInstances = PurchasePluginConfig.getPlugins();
        if (pluginInstances == null || pluginInstances.isEmpty()) {
            return;
        }
        // A plugin that fails to instantiate or cast is skipped silently; the others still register.
        for (Map.Entry<String, Class<? extends ExtPluginHandler>> entry : pluginInstances.entrySet()) {
            try {
                pluginManager.registerPlugin(entry.getKey(), (ExtPluginHandler) entry.getValue().newInstance());
            } catch (Throwable throwable) {
            }
        }
    }

    public void loadPluginsFromAsset(Context context, String name) {
        List<ExtPlugInfo> infos = null;
        try {
            // A missing asset or unparsable JSON leaves infos null, so setPlugins below returns
            // without changing anything.
            infos = JSON.parseArray(AssetReader.readAssetAsString(name, context), ExtPlugInfo.class);
        } catch (Exception e) {
        }
        setPlugins(infos);
    }


    public void setPlugins(List<ExtPlugInfo> results) {
        if (results == null) {
            return;
        }
        // A fresh loader builds plugins from the descriptions with this presenter as host, and
        // they are passed to the plugin manager created in initialize.
        com.alibaba.android.ultron.trade.extplugin.PluginLoader loader = new com.alibaba.android.ultron.trade.extplugin.PluginLoader();
        loader.loadPlugins(results, this);
        pluginManager.addPlugins(loader.getPlugins());
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public PluginManager2 getPluginManager() {
        return pluginManager;
    }

    @Override
    public PopupView getPopupView() {
        return popupView;
    }

    @Override
    public ComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public void addComponent(IDMComponent component){
        componentManager.addComponent(component);
    }


    @Override
    public DinamicEngine getDinamicEngine() {
        return dinamicEngine;
    }

    @Override
    public ComponentData getTradeModel() {
        // Read from the component manager on each call; nothing is cached here.
        return componentManager.getComponentData();
    }

    public void dispatchEvent(ComponentData dataEngine) {
        // The same ComponentData goes to both the plugin manager and the engine so that both work
        // on one data source; initialize must have run.
        pluginManager.setDataEngine(dataEngine);
        dinamicEngine.setDataEngine(dataEngine);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the plugin manager receives activity results; the engine is not told.
        pluginManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 页面生命周期：接入方在Activity或者Fragment的onResume中调用
     */
    public void onPageResume() {
        Logger4.onPageResume(bizName);
    }

    public void onDestroy() {
        // The null checks let this run even if initialize never did; the popup and component
        // manager are not released here.
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        if (dinamicEngine != null) {
            dinamicEngine.destroy();
        }
    }

    public void registerWebHandler(String name, com.alibaba.android.ultron.vfw.web.WebBridgeHandler handler) {
        // Web handlers are stored in the engine, so dinamicEngine must already be set;
        // registerEventListeners relies on this for its two handlers.
        dinamicEngine.registerWebHandler(name, handler);
    }

    public TradeThemeManager getThemeManager() {
        return TradeThemeManager.getInstance();
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }
}
