/*
 * Wires a DetailCoreActivity into the detail framework. initDetailCore creates a
 * DetailBusinessContext for the activity with biz name and type "detail". It then registers an
 * interceptor, an action event factory, view-model and view-holder factories, a list processor,
 * modules, a lifecycle logger and finally a data parser. Subscriber registration is deferred to a
 * posted Runnable. The registered parser later starts the item request: each parse call creates a
 * fresh ItemDetailRequestListener, keeps it in the detailRequest field and launches the main
 * request with it.
 */
package com.taobao.homeai.trade.detail;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.open.DataParser;
import com.taobao.android.detail.core.open.DetailBusinessContext;
import com.taobao.android.detail.core.open.DetailBusinessFactory;
import com.taobao.android.detail.core.open.DetailRequestParams;
import com.taobao.android.detail.core.open.ResultCallback;
import com.taobao.homeai.trade.detail.request.ItemDetailRequestListener;
import com.taobao.homeai.trade.detail.request.MainRequestLauncher;
import com.taobao.homeai.trade.detail.subscriber.SubscriberRegistry;

import java.util.Map;

import app.core.ActionEventFactory4;
import app.core.ActivityDescHolderFactory;
import app.core.BottomBarHolderFactory;
import app.core.DescTabPanel;
import app.core.DetailExtraModule;
import app.core.DetailInterceptor;
import app.core.GalleryHolderFactory;
import app.core.MainViewModelFactory3;
import app.core.ViewModelListProcessor;
import app.core.WidgetViewModelFactory3;

public class DetailPageSetup {

    public static transient volatile IpChange $ipChange;
    /**
     * Holds the listener from the most recent parse call; each new parse replaces it.
     */
    private ItemDetailRequestListener detailRequest;

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the current thread's
     * looper and throws otherwise.
     */
    public void initDetailCore(final DetailCoreActivity param1DetailCoreActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[] { this, param1DetailCoreActivity });
            return;
        } 
        DetailRequestParams detailRequestParams = new DetailRequestParams();
        detailRequestParams.setBizName("detail");
        detailRequestParams.setBizType("detail");
        // Everything below is registered into this activity-bound context in the order written.
        final DetailBusinessContext businessContext = DetailBusinessFactory.forActivity(param1DetailCoreActivity, detailRequestParams);
        businessContext.register(new DetailInterceptor(param1DetailCoreActivity));
        businessContext.register(new ActionEventFactory4());
        registerEventListeners(businessContext);
        registerExtensions(businessContext);
        businessContext.register(new ViewModelListProcessor());
        registerModules(businessContext);
        businessContext.register(new LifecycleLogger(param1DetailCoreActivity));
        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later pass of the calling thread's message loop, after initDetailCore
                // has returned and the data parser is registered, so subscribers see a fully
                // configured context.
                SubscriberRegistry.registerSubscribers(businessContext, param1DetailCoreActivity);
            }
        });
        registerRequestListener(businessContext, param1DetailCoreActivity);
    }

    private void registerEventListeners(DetailBusinessContext paramDetailBusinessContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/open/g;)V", new Object[] { this, paramDetailBusinessContext });
            return;
        } 
        paramDetailBusinessContext.register(new MainViewModelFactory3());
        paramDetailBusinessContext.register(new WidgetViewModelFactory3());
    }

    private void registerExtensions(DetailBusinessContext paramDetailBusinessContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/open/g;)V", new Object[] { this, paramDetailBusinessContext });
            return;
        } 
        paramDetailBusinessContext.register(new GalleryHolderFactory());
        paramDetailBusinessContext.register(new ActivityDescHolderFactory());
        paramDetailBusinessContext.register(new BottomBarHolderFactory());
    }

    private void registerModules(DetailBusinessContext paramDetailBusinessContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/detail/core/open/g;)V", new Object[] { this, paramDetailBusinessContext });
            return;
        } 
        paramDetailBusinessContext.register(new DescTabPanel());
        paramDetailBusinessContext.register(new DetailExtraModule());
    }

    private void registerRequestListener(DetailBusinessContext paramDetailBusinessContext, final DetailCoreActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/open/g;Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[] { this, paramDetailBusinessContext, activity });
            return;
        } 
        paramDetailBusinessContext.register(new DataParser() {
            @Override
            public void parse(Map<String, String> param2Map, ResultCallback param2ResultCallback) {
                // A new listener is built for every parse call around that call's ResultCallback.
                DetailPageSetup.this.detailRequest = new ItemDetailRequestListener(activity, param2ResultCallback);
                // The item id is read from activity.queryParams when parse runs, not when the
                // parser was registered.
                DetailPageSetup.this.detailRequest.setItemId(activity.queryParams.itemId);
                // Passes the activity, its query params, the new listener and the map given to
                // parse to the request launcher.
                MainRequestLauncher.startRequest(activity, activity.queryParams, DetailPageSetup.this.detailRequest, param2Map);
            }
        });
    }
}
