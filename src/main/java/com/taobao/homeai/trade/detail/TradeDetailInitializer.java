/*
 * Wires a detail activity to the detail SDK's business context. It registers the degrade helper,
 * action factory, view model, holder, bottom bar, filter, scroll container and lifecycle plugins
 * in a fixed order. It defines how the main item request is launched for that activity. Subscriber
 * registration is posted to a Handler, so it runs after setup has returned.
 */
package com.taobao.homeai.trade.detail;

import android.os.Handler;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.open.DetailBusinessContext;
import com.taobao.android.detail.core.open.DetailBusinessFactory;
import com.taobao.android.detail.core.open.DetailRequestCallback;
import com.taobao.android.detail.core.open.DetailRequestHandler;
import com.taobao.android.detail.core.open.DetailRequestParams;
import com.taobao.homeai.trade.detail.request.DetailMtopListener;
import com.taobao.homeai.trade.detail.request.MainRequestLauncher;
import com.taobao.homeai.trade.detail.subscriber.DetailSubscriberRegistrar;

import java.util.Map;

import app.media.ActionEventFactory;
import app.media.BottomBarFactory;
import app.media.DescHolderCreator;
import app.media.DescNativeHost;
import app.media.DetailDegradeHelper;
import app.media.DetailHolderCreator;
import app.media.MainViewModelFactory2;
import app.media.ScrollContainerFactory;
import app.media.ViewModelFilter;
import app.media.WidgetViewModelFactory2;

public class TradeDetailInitializer {
    /**
     * Holds the listener for the most recent request; each new request replaces it.
     */
    private DetailMtopListener request;

    /**
     * 初始化回调和插件
     */
    public void setup(final DetailCoreActivity activity) {
        DetailRequestParams config = new DetailRequestParams();
        config.setBizName("detail");
        config.setBizType("detail");
        // Both the business name and type are "detail", and the context returned here is bound to
        // this activity.
        final DetailBusinessContext plugins = DetailBusinessFactory.forActivity(activity, config);
        plugins.register(new DetailDegradeHelper(activity));
        plugins.register(new ActionEventFactory());
        addCorePlugins(plugins);
        addTradePlugins(plugins);
        // The filter is registered after the core and trade factories, and before the scroll
        // container adapters.
        plugins.register(new ViewModelFilter());
        addAdapterPlugins(plugins);
        plugins.register(new LifecycleLogger(activity));
        // new Handler() binds to the calling thread's looper, so the subscribers are registered on
        // a later loop pass, after the request handler below is already in place.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DetailSubscriberRegistrar.registerSubscribers(plugins, activity);
            }
        });
        registerRequestHandler(plugins, activity);
    }

    /**
     * 添加core中放插件工厂
     */
    private void addCorePlugins(DetailBusinessContext plugins) {
        plugins.register(new MainViewModelFactory2());
        plugins.register(new WidgetViewModelFactory2());
    }

    /**
     * 添加交易自定义的插件工厂
     */
    private void addTradePlugins(DetailBusinessContext plugins) {
        plugins.register(new DetailHolderCreator());
        plugins.register(new DescHolderCreator());
        plugins.register(new BottomBarFactory());
    }

    /**
     * 添加descScrollWebView、ScrollResponseContainer的自定义
     */
    private void addAdapterPlugins(DetailBusinessContext plugins) {
        plugins.register(new DescNativeHost());
        plugins.register(new ScrollContainerFactory());
    }

    /**
     * 设置网络请求的处理
     */
    private void registerRequestHandler(DetailBusinessContext plugins, final DetailCoreActivity detailActivity) {
        plugins.register(new DetailRequestHandler() {
            @Override
            public void request(Map<String, String> extraParams, DetailRequestCallback callback) {
                // 1.记录详情页面ID
                request = new DetailMtopListener(detailActivity, callback);
                // The item id is read from the activity's a field at request time, not when setup
                // runs.
                request.setItemId(detailActivity.a.itemId);
                // 2.请求详情接口
                MainRequestLauncher.launch(detailActivity, detailActivity.a, request, extraParams);
            }
        });
    }
}
