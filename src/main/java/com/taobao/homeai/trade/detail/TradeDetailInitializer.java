package com.taobao.homeai.trade.detail;

import android.os.Handler;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.open.a_2;
import com.taobao.android.detail.core.open.DetailRequestCallback;
import com.taobao.android.detail.core.open.e;
import com.taobao.android.detail.core.open.g;
import com.taobao.android.detail.core.open.i;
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

/**
 * Sets up one detail activity: it registers plugins in a fixed order, then the main-data request
 * handler. The field holds only the latest request listener.
 */
public class TradeDetailInitializer {
    private DetailMtopListener request;

    /**
     * 初始化回调和插件
     */
    public void setup(DetailCoreActivity activity) {
        a_2 config = new a_2();
        config.a("detail");
        config.b("detail");
        final g plugins = i.a(activity, config);
        plugins.a(new DetailDegradeHelper(activity));
        plugins.a(new ActionEventFactory());
        addCorePlugins(plugins);
        addTradePlugins(plugins);
        plugins.a(new ViewModelFilter());
        addAdapterPlugins(plugins);
        plugins.a(new LifecycleLogger(activity));
        // Posted to the calling thread's looper, so subscriber registration runs after setup
        // returns and after the request handler below is already registered.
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
    private void addCorePlugins(g plugins) {
        plugins.a(new MainViewModelFactory2());
        plugins.a(new WidgetViewModelFactory2());
    }

    /**
     * 添加交易自定义的插件工厂
     */
    private void addTradePlugins(g plugins) {
        plugins.a(new DetailHolderCreator());
        plugins.a(new DescHolderCreator());
        plugins.a(new BottomBarFactory());
    }

    /**
     * 添加descScrollWebView、ScrollResponseContainer的自定义
     */
    private void addAdapterPlugins(g plugins) {
        plugins.a(new DescNativeHost());
        plugins.a(new ScrollContainerFactory());
    }

    /**
     * 设置网络请求的处理
     */
    private void registerRequestHandler(g plugins, final DetailCoreActivity detailActivity) {
        // Each call creates a new listener and overwrites the field, so only the most recent
        // request is referenced from here.
        plugins.a(new e() {
            @Override
            public void a(Map<String, String> extraParams, DetailRequestCallback callback) {
                // 1.记录详情页面ID
                request = new DetailMtopListener(detailActivity, callback);
                // The item id is set before the launch, so it is already on the listener when any
                // callback from the request arrives.
                request.setItemId(detailActivity.a.itemId);
                // 2.请求详情接口
                MainRequestLauncher.launch(detailActivity, detailActivity.a, request, extraParams);
            }
        });
    }
}
