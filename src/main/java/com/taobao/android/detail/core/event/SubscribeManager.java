/*
 * Wires the detail page's event handling: a(DetailCoreActivity) fetches the event bus that
 * EventCenter keeps for the given activity and registers one handler per event id on it. Most ids
 * come from EventIdRegistry.getClassId applied to an event or parameter class, so each handler is
 * keyed by the id of its paired class; one handler uses the fixed id 9999. Every handler is built
 * with the same activity, and two registrations add a PreventRepetitionFilter. When $ipChange is
 * set, the whole registration is handed to it instead.
 */
package com.taobao.android.detail.core.event;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.GetCommonTrackArgsEvent;
import com.taobao.android.detail.core.event.basic.PreventRepetitionFilter;
import com.taobao.android.detail.core.event.basic.PropsEvent;
import com.taobao.android.detail.core.event.basic.TaxDescEvent;
import com.taobao.android.detail.core.event.basic.ActionParamsEvent;
import com.taobao.android.detail.core.event.basic.ImageViewEvent;
import com.taobao.android.detail.core.event.basic.SourceHolderEvent;
import com.taobao.android.detail.core.event.basic.TrackParamsEvent;
import com.taobao.android.detail.core.event.subscriber.jhs.JoinJhsSubscriber;
import com.taobao.android.detail.core.event.subscriber.market.MarketAddCartSubscriber;
import com.taobao.android.detail.core.event.subscriber.trade.AddCartSubscriber;
import com.taobao.android.detail.core.event.subscriber.trade.BagCartSubscriber;
import com.taobao.android.detail.core.event.subscriber.trade.MapParamSubscriber;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;

import app.media.EventParamHolder;
import app.media.ParamsMapHolder;
import app.media.PayloadParamHolder;
import app.media.SellerParamHolder;
import app.media.TextParamHolder;
import app.media.ServiceParam;
import app.media.MapParamHolder;
import app.media.JoinJhsParamHolder;
import app.media.MarketAddCartParam;
import app.media.ViewParamHolder;
import app.media.ValueParamHolder;
import app.media.ComponentBindingHolder;
import app.media.TrackParamsEventHandler;
import app.media.MapParamEventHandler;
import app.media.CommonTrackArgsHandler;
import app.media.SourceHolderHandler;
import app.media.UrlEventHandler;
import app.media.ActionParamsHandler;
import app.media.OcrImageSaver;
import app.media.ModeEventHandler;
import app.media.JumpEventHandler;
import app.media.EventParamHandler;
import app.media.PayloadParamHandler;
import app.media.SellerParamHandler;
import app.media.TaxDescEventHandler;
import app.media.ProtocolActionHandler;
import app.media.ServiceEventHandler;
import app.media.ProductInfoEventHandler;
import app.media.MapParamHolderHandler;
import app.media.GenericEventHandler;
import app.media.PopupEventHandler;
import app.media.OcrManagerSubscriber;
import app.media.PopupEventSubscriber;
import app.media.SimpleParamSubscriber;
import app.media.TitlePopupSubscriber;
import app.media.TrackEventHandler;
import app.media.SizeParamHandler;
import app.media.ViewParam;
import app.media.LabelParam;
import app.media.AddBagCartParam;
import app.media.MapParam;
import app.media.SizeParam;
import app.media.EventIdRegistry;
import app.media.MapParamEvent;
import app.media.UrlParam;
import app.media.ModeParam;
import app.media.TrackParam;
import app.media.SimpleParam;

public class SubscribeManager {
    /**
     * While null, a() registers the handlers itself; when set, a() only forwards the activity to
     * it.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "SubscribeManager";

    /**
     * Uses the activity both as the key for the bus and as the constructor argument of each of the
     * 30 handlers, so every handler acts on that activity and sits on its bus. Nothing is returned
     * or checked; a null activity would be passed to getBusFor and to every constructor as is.
     */
    public static void a(DetailCoreActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Looked up once and reused for every registration below.
            EventBus bus = EventCenter.getBusFor(activity);
            // Event ids come from EventIdRegistry.getClassId, so the pairing is by the event
            // class, not by the handler's own type; the third argument attaches a
            // PreventRepetitionFilter built with its no-argument constructor.
            bus.register(EventIdRegistry.getClassId(UrlParam.class), new UrlEventHandler(activity), new PreventRepetitionFilter());
            bus.register(EventIdRegistry.getClassId(TrackParam.class), new JumpEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(ViewParam.class), new TitlePopupSubscriber(activity));
            // The only filter given an explicit value, 400L; what that value governs is decided
            // inside PreventRepetitionFilter.
            bus.register(EventIdRegistry.getClassId(MapParam.class), new MapParamSubscriber(activity), new PreventRepetitionFilter(400L));
            bus.register(EventIdRegistry.getClassId(JoinJhsParamHolder.class), new JoinJhsSubscriber(activity));
            // The class a handler is keyed by need not match the handler's name: LabelParam feeds
            // AddCartSubscriber, and AddBagCartParam below feeds BagCartSubscriber.
            bus.register(EventIdRegistry.getClassId(LabelParam.class), new AddCartSubscriber(activity));
            bus.register(EventIdRegistry.getClassId(MarketAddCartParam.class), new MarketAddCartSubscriber(activity));
            bus.register(EventIdRegistry.getClassId(EventParamHolder.class), new EventParamHandler(activity));
            bus.register(EventIdRegistry.getClassId(PayloadParamHolder.class), new PayloadParamHandler(activity));
            bus.register(EventIdRegistry.getClassId(ActionParamsEvent.class), new ActionParamsHandler(activity));
            bus.register(EventIdRegistry.getClassId(SellerParamHolder.class), new SellerParamHandler(activity));
            bus.register(EventIdRegistry.getClassId(SimpleParam.class), new SimpleParamSubscriber(activity));
            bus.register(EventIdRegistry.getClassId(MapParamEvent.class), new MapParamEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(TrackParamsEvent.class), new TrackParamsEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(GetCommonTrackArgsEvent.class), new CommonTrackArgsHandler(activity));
            bus.register(EventIdRegistry.getClassId(MapParamHolder.class), new MapParamHolderHandler(activity));
            // Registered under a fixed event id instead of a class-derived one.
            bus.register(9999, new GenericEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(ImageViewEvent.class), new OcrImageSaver(activity));
            bus.register(EventIdRegistry.getClassId(PropsEvent.class), new ProductInfoEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(TextParamHolder.class), new ProtocolActionHandler(activity));
            bus.register(EventIdRegistry.getClassId(ModeParam.class), new ModeEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(ParamsMapHolder.class), new TrackEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(AddBagCartParam.class), new BagCartSubscriber(activity));
            bus.register(EventIdRegistry.getClassId(ViewParamHolder.class), new PopupEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(TaxDescEvent.class), new TaxDescEventHandler(activity));
            bus.register(EventIdRegistry.getClassId(SizeParam.class), new SizeParamHandler(activity));
            bus.register(EventIdRegistry.getClassId(SourceHolderEvent.class), new SourceHolderHandler(activity));
            bus.register(EventIdRegistry.getClassId(ValueParamHolder.class), new OcrManagerSubscriber(activity));
            // ViewParamHolder and ComponentBindingHolder go to two different popup handlers,
            // PopupEventHandler and PopupEventSubscriber, so the two are reached through separate
            // ids.
            bus.register(EventIdRegistry.getClassId(ComponentBindingHolder.class), new PopupEventSubscriber(activity));
            bus.register(EventIdRegistry.getClassId(ServiceParam.class), new ServiceEventHandler(activity));
            // Returns so that the forwarding call below runs only when $ipChange is set.
            return;
        }
        // The string names this method and its DetailCoreActivity parameter; the activity is the
        // only argument passed, with no instance because a() is static.
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[]{activity});
    }
}
