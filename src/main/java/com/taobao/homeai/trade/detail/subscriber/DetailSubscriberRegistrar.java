/*
 * Wires the detail page's event types to their subscribers through the business context's
 * subscribe call, building every subscriber around the same activity. A single FloatWeexSubscriber
 * instance serves two event types, so both share its cached floating fragment. For PropsEvent and
 * LabelParam, the value from getComponentCount is first passed to the event center's unregister,
 * and only then is the replacement subscriber added.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.detail.core.event.basic.ViewModelEvent;
import com.taobao.android.detail.core.open.DetailBusinessContext;

import app.media.ComponentListParamHolder;
import app.media.ComponentParamHolder;
import app.media.BottomBarStyle;
import app.media.BuyNowEvent;
import app.media.ConfigParam;
import app.media.EmptyParamEvent;
import app.media.EmptyParamEvent2;
import app.media.JsonParam;
import app.media.LabelParam;
import app.media.RateParam;
import app.media.RightsEvent;
import app.media.ShareEvent;
import app.media.SkuParam;
import app.media.TextParam2;
import app.media.UrlEvent;
import app.media.UrlParamsEvent;

/**
 * 注册详情页事件订阅器
 */
public class DetailSubscriberRegistrar {

    public static transient volatile IpChange $ipChange;

    public static void registerSubscribers(DetailBusinessContext registrar, DetailCoreActivity detailCoreActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/open/g;Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[]{registrar, detailCoreActivity});
            return;
        }
        // Each subscribe pairs an event class with the subscriber that handles it;
        // AreaWeexSubscriber and FloatWeexSubscriber cast the event or its parameter to the type
        // they expect, so those pairings must stay matched.
        registrar.subscribe(ViewModelEvent.class, new GalleryPopupSubscriber(detailCoreActivity));
        registrar.subscribe(EmptyParamEvent.class, new FinishSubscriber(detailCoreActivity));
        registrar.subscribe(BottomBarStyle.class, new OpenSkuSubscriber(detailCoreActivity));
        registrar.subscribe(BuyNowEvent.class, new BuyEventSubscriber(detailCoreActivity));
        registrar.subscribe(JsonParam.class, new SkuCartEventSubscriber(detailCoreActivity));
        registrar.subscribe(ShareEvent.class, new RefreshEventSubscriber(detailCoreActivity));
        //打开地址选择界面
        registrar.subscribe(TextParam2.class, new AreaWeexSubscriber(detailCoreActivity));
        registrar.subscribe(EmptyParamEvent2.class, new PublishEntrySubscriber(detailCoreActivity));
        registrar.subscribe(ConfigParam.class, new DoFavSubscriber(detailCoreActivity));
        registrar.subscribe(UrlEvent.class, new LoginGuardSubscriber(detailCoreActivity));
        registrar.subscribe(RateParam.class, new CommentEventSubscriber(detailCoreActivity));
        //两个事件共用同一个浮层 weex 订阅器
        FloatWeexSubscriber floatWeexSubscriber = new FloatWeexSubscriber(detailCoreActivity);
        registrar.subscribe(ComponentListParamHolder.class, floatWeexSubscriber);
        registrar.subscribe(ComponentParamHolder.class, floatWeexSubscriber);
        registrar.subscribe(RightsEvent.class, new ServiceEventSubscriber(detailCoreActivity));
        registrar.subscribe(UrlParamsEvent.class, new CartEventSubscriber(detailCoreActivity));
        registrar.subscribe(SkuParam.class, new SkuPriceSubscriber(detailCoreActivity));
        //先注销已注册的订阅器，再替换为自己的
        registrar.getEventCenter().unregister(registrar.getComponentCount(PropsEvent.class));
        registrar.subscribe(PropsEvent.class, new ProductParamsEventSubscriber(detailCoreActivity));
        registrar.getEventCenter().unregister(registrar.getComponentCount(LabelParam.class));
        registrar.subscribe(LabelParam.class, new SearchEventSubscriber(detailCoreActivity));
    }
}
