/*
 * Wires each detail-page event type to its subscriber on the given business context, and every
 * subscriber gets the same activity. Each call creates new subscriber instances. The last two
 * steps remove a registration from the event center and then subscribe ProductParamsSubscriber for
 * PropsEvent.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.GalleryPopupEvent;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.detail.core.open.DetailBusinessContext;

import app.core.ConfigParam;
import app.core.ConsumerRightsEvent;
import app.core.NullParamEvent;
import app.core.OpenSkuEvent;
import app.core.OptionParam;
import app.core.PairParam;
import app.core.PayloadEvent;
import app.core.RateKeywordParam;
import app.core.ShareEvent;
import app.core.SkuChoiceParam;
import app.core.TradeEvent;
import app.core.UploadPhotoEvent;
import app.core.UrlEvent;
import app.core.UrlJumpEvent;

public class SubscriberRegistry {

    public static transient volatile IpChange $ipChange;

    /**
     * When $ipChange is set, the call is passed to it and no subscriber is registered here.
     */
    public static void registerSubscribers(DetailBusinessContext businessContext, DetailCoreActivity activity) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/open/g;Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[]{businessContext, activity});
            return;
        }
        businessContext.subscribe(GalleryPopupEvent.class, new GalleryPopupSubscriber(activity));
        businessContext.subscribe(NullParamEvent.class, new CloseEventSubscriber(activity));
        businessContext.subscribe(OpenSkuEvent.class, new OpenSkuSubscriber(activity));
        businessContext.subscribe(TradeEvent.class, new BuyEventSubscriber(activity));
        businessContext.subscribe(ShareEvent.class, new ShareSubscriber(activity));

        businessContext.subscribe(PairParam.class, new AddressSubscriber(activity));
        businessContext.subscribe(UploadPhotoEvent.class, new PublishEntrySubscriber(activity));

        businessContext.subscribe(PayloadEvent.class, new DoFavSubscriber(activity));
        businessContext.subscribe(UrlEvent.class, new CartEventSubscriber(activity));

        businessContext.subscribe(RateKeywordParam.class, new CommentSubscriber(activity));

        // One instance serves both OptionParam and ConfigParam, so any state it keeps is shared by
        // those two event types.
        FloatWeexSubscriber floatWeexSubscriber = new FloatWeexSubscriber(activity);
        businessContext.subscribe(OptionParam.class, floatWeexSubscriber);
        businessContext.subscribe(ConfigParam.class, floatWeexSubscriber);

        businessContext.subscribe(ConsumerRightsEvent.class, new ServiceClickSubscriber(activity));
        //负责UrlJumpEvent事件订阅
        businessContext.subscribe(UrlJumpEvent.class, new UrlJumpSubscriber(activity));

        businessContext.subscribe(SkuChoiceParam.class, new PriceUpdateSubscriber(activity));


        //覆盖原始的产品参数订阅者，添加自己的逻辑
        businessContext.getEventCenter().unregister(businessContext.getComponentCount(PropsEvent.class));
        businessContext.subscribe(PropsEvent.class, new ProductParamsSubscriber(activity));

    }
}
