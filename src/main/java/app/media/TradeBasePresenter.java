/*
 * Wires an activity to a data manager and a DinamicX engine so that trade pages can render and
 * react to events. init must run first: it creates the context holder and the event center, hands
 * the event center to the engine, and then registers view constructors, data parsers, plugin
 * services and web handlers in that order. Plugins come from a static class registry and,
 * optionally, from JSON plugin info in an asset. Component lists reach the event center before the
 * engine applies them, and onDestroy tears down both.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.ultron.trade.dinamicX.constructor.TradePriceViewConstructor;
import com.alibaba.android.ultron.trade.dinamicX.constructor.TradeRichTextViewConstructor;
import com.alibaba.android.ultron.trade.dinamicX.constructor.TradeTextInputConstructor;
import com.alibaba.android.ultron.trade.extplugin.DataHandler;
import com.alibaba.android.ultron.trade.extplugin.ExtPlugInfo;
import com.alibaba.android.ultron.vfw.web.BasePublishController;
import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;
import java.util.Map;

/**
 * <B>主要功能:</B><br>
 * P 层基类
 *
 */

public abstract class TradeBasePresenter implements TradeHost {

    public static final String DINAMIC_CONTEXT_KEY_PRESENTER = "dianmicContextKeyPresenter";
    public BaseManager dataPresenter;
    public DinamicXEngine dinamicXEngine;
    public EventCenter plugManager;
    public Activity activity;
    public TradeContextHolder contextHolder;
    /**
     * Read only by initBizScene, so setBizType must be called before initBizScene to take effect.
     */
    private String bizType = "default";

    public TradeBasePresenter(Activity activity) {
        this.activity = activity;
    }

    public void init(BaseManager dataPresenter, DinamicXEngine dinamicXEngine) {
        this.dataPresenter = dataPresenter;
        this.dinamicXEngine = dinamicXEngine;

        contextHolder = new TradeContextHolder(activity);
        plugManager = new EventCenter(this);
        // The engine gets the event center before anything is registered, and the event center
        // itself must exist before loadPlugins registers services on it.
        this.dinamicXEngine.setEventCenter(plugManager);
        registerWidgets();
        registerExtensions();
        loadPlugins();
        // web bridge handlers
        registerHandlers();
    }

    /**
     * Each bridge receives this presenter as its host and is registered on the engine under the
     * name given here.
     */
    public void registerHandlers(){
        registerWebHandler("closePopup", new ClosePopupBridge(this));
        registerWebHandler("getComponentData", new GetComponentDataBridge(this));
    }

    public void registerWidgets() {
        dinamicXEngine.registerViewConstructor("TradePriceView", new TradePriceViewConstructor());
        dinamicXEngine.registerViewConstructor("TradeRichTextView", new TradeRichTextViewConstructor());
        dinamicXEngine.registerViewConstructor("TradeTextInput", new TradeTextInputConstructor());
        dinamicXEngine.registerWidget(TradeDefaultConstructor.DX_WIDGET_ID, new TradeDefaultConstructor());
    }

    public void registerExtensions() {
        dinamicXEngine.registerDataParser("gradient", new GradientParser());
        dinamicXEngine.registerDataParser("theme", new ThemePlugin());
        dinamicXEngine.registerDataParser("platform", new PlatformParser());
        // These two entries go through registerDxParser under keys built by ParserKeys.toKey,
        // unlike the three string-keyed data parsers above.
        dinamicXEngine.registerDxParser(ParserKeys.toKey("tdPlatform"), new TdPlatformPlugin());
        dinamicXEngine.registerDxParser(ParserKeys.toKey("tdcolor"), new TdColorPlugin());
    }

    public void loadPlugins() {
        Map<String, Class<? extends EventService>> plugMap = PlugInRegistry.getPlugInMap();
        // A null or empty registry leaves the event center without registry services.
        if (plugMap == null || plugMap.isEmpty()) {
            return;
        }


        for (Map.Entry<String, Class<? extends EventService>> item : plugMap.entrySet()) {
            try {
                // newInstance needs an accessible no-arg constructor. Because Throwable is caught,
                // a failing entry is skipped and the loop continues with the remaining entries.
                plugManager.registerService(item.getKey(), item.getValue().newInstance());
            } catch (Throwable e) {
                // plugins that fail to instantiate are skipped silently
            }
        }
    }

    public void loadPlugInfoFromAsset(Context context, String assetPath) {
        List<ExtPlugInfo> list = null;
        try {
            byte[] bytes = AssetReader.readBytes(context, assetPath);
            // new String(bytes) decodes with the platform default charset.
            list = JSON.parseArray(new String(bytes), ExtPlugInfo.class);
        } catch (Exception e) {
            // unreadable or malformed plugin info is treated as absent
        }

        // If reading or parsing failed, list is still null and applyPlugInfos returns without
        // changes.
        applyPlugInfos(list);
    }

    public void applyPlugInfos(List<ExtPlugInfo> infos) {
        // An empty list is not filtered out here and still goes through DataHandler.
        if (infos == null) {
            return;
        }
        DataHandler handler = new DataHandler();
        // The handler parses the infos with this presenter as host, and the plugins it builds are
        // then added to the event center.
        handler.parse(infos, this);
        plugManager.addPlugins(handler.getPlugins());
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public EventCenter getPlugManager() {
        return plugManager;
    }


    @Override
    public TradeContextHolder getContextHolder() {
        return contextHolder;
    }

    @Override
    public BaseManager getDataPresenter() {
        return dataPresenter;
    }

    @Override
    public void updateComponent(IDMComponent component) {
        dataPresenter.updateComponent(component);
    }


    @Override
    public DinamicXEngine getDinamicXEngine() {
        return dinamicXEngine;
    }

    @Override
    public ComponentData getDinamicXModel() {
        // Fetched from the data manager on each call rather than cached here.
        return dataPresenter.getComponentData();
    }

    public void dispatchEvent(ComponentLists componentLists) {
        // Plugins receive the lists before the engine applies them.
        plugManager.dispatchComponentLists(componentLists);
        dinamicXEngine.applyComponentLists(componentLists);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        plugManager.onActivityResult(requestCode, resultCode, data);
    }

    public void initBizScene() {
        BizSceneManager.init(bizType);
    }

    public void onDestroy() {
        // These null checks let onDestroy run even if init never did.
        if (plugManager != null) {
            plugManager.destroy();
        }

        if (dinamicXEngine != null) {
            dinamicXEngine.destroy();
        }



    }

    public void registerWebHandler(String name, BasePublishController controller){
        // Depends on the engine set in init, so it cannot be called before init.
        dinamicXEngine.registerWebHandler(name, controller);
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }



}
