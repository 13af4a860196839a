package com.taobao.homeai.trade.detail.subscriber;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.detail.core.event.basic.ViewModelEvent;
import com.taobao.android.detail.core.open.SubscriberRegistry;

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

    /**
     * Registers one subscriber per event type, all bound to the same activity.
     */
    public static void registerSubscribers(SubscriberRegistry registrar, DetailCoreActivity detailCoreActivity) {
        IpChange ipChange = $ipChange;
        // When a replacement handler is set in $ipChange, the call goes to it and the body below
        // is skipped; every method in these classes starts the same way.
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/open/g;Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[]{registrar, detailCoreActivity});
            return;
        }
        registrar.register(ViewModelEvent.class, new GalleryPopupSubscriber(detailCoreActivity));
        registrar.register(EmptyParamEvent.class, new FinishSubscriber(detailCoreActivity));
        registrar.register(BottomBarStyle.class, new OpenSkuSubscriber(detailCoreActivity));
        registrar.register(BuyNowEvent.class, new BuyNowSubscriber(detailCoreActivity));
        registrar.register(JsonParam.class, new SkuCartEventSubscriber(detailCoreActivity));
        registrar.register(ShareEvent.class, new RefreshEventSubscriber(detailCoreActivity));
        //打开地址选择界面
        registrar.register(TextParam2.class, new AreaWeexSubscriber(detailCoreActivity));
        registrar.register(EmptyParamEvent2.class, new ErrorEventSubscriber(detailCoreActivity));
        registrar.register(ConfigParam.class, new DoFavSubscriber(detailCoreActivity));
        registrar.register(UrlEvent.class, new LoginGuardSubscriber(detailCoreActivity));
        registrar.register(RateParam.class, new PopupEventSubscriber(detailCoreActivity));
        //两个事件共用同一个浮层 weex 订阅器
        FloatWeexSubscriber floatWeexSubscriber = new FloatWeexSubscriber(detailCoreActivity);
        registrar.register(ComponentListParamHolder.class, floatWeexSubscriber);
        registrar.register(ComponentParamHolder.class, floatWeexSubscriber);
        registrar.register(RightsEvent.class, new WeexEventSubscriber(detailCoreActivity));
        registrar.register(UrlParamsEvent.class, new CartEventSubscriber(detailCoreActivity));
        registrar.register(SkuParam.class, new SkuPriceSubscriber(detailCoreActivity));
        //先注销已注册的订阅器，再替换为自己的
        registrar.getEventCenter().unregister(registrar.getSubscriber(PropsEvent.class));
        registrar.register(PropsEvent.class, new ProductParamsEventSubscriber(detailCoreActivity));
        // Same replace step as for PropsEvent; the other event types above are registered without
        // removing anything first.
        registrar.getEventCenter().unregister(registrar.getSubscriber(LabelParam.class));
        registrar.register(LabelParam.class, new SearchEventSubscriber(detailCoreActivity));
    }
}
