/*
 * Routes UserTrackEvents to their handlers. dispatch logs the key name, then posts the event on
 * the cart's own EventBus. When the static useEventBus switch is off, it calls
 * TrackEventHandler.dispatch directly for reservedEvent2 events instead. registerEventHandlers
 * attaches PrimaryTrackHandler and TrackEventHandler to a cart's bus and clearEventHandlers
 * removes them. The listener getters read the cart's track config.
 */
package com.alibaba.android.cart.kit.track;

import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.taobao.android.trade.event.EventBus;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import app.media.AbsPageTrackListener;
import app.media.AbstractTracker;
import app.media.CartEventListener;
import app.media.CartEvents;
import app.media.PrimaryTrackHandler;
import app.media.TrackEventHandler;

/**
 * 打点事件统一管理架构
 * <p>
 * 1、定义统一的事件体 UserTrackEvent 及 其构造器
 * <p>
 * 2、定义统一的事件处理器，可监听和处理 UserTrackEvent
 * <p>
 * 3、定义统一的事件UserTrackKey，用于描述打点事件的key
 * <p>
 * 4、定义 TrackListeners ，可从外部获取和创建具体的打点实现
 */
public class UserTrackManager {

    /**
     * Static and mutable, so it switches dispatch and registration for every cart at once. Turning
     * it off after registration leaves the handlers registered, and clearEventHandlers then does
     * nothing.
     */
    public static boolean useEventBus = true;
    public static final String TAG="UserTrackManager";

    /**
     * 分发一个用户事件
     */
    public static void dispatch(UserTrackEvent event) {
        // Logging runs before the null checks, so an event without a cart is still logged but
        // never delivered.
        logEvent(event);

        if (event == null || event.getCart() == null) {
            return;
        }

        if (useEventBus) {
            // Each cart has its own bus; when it is null the event is dropped without a log.
            EventBus eventBus = event.getCart().getEventCenter();
            if (eventBus != null) {
                eventBus.post(event);
            }
            return;
        }

        int eventId = event.getEventId();
        // Only reservedEvent2 events reach TrackEventHandler on this path; any other id is
        // dropped, and PrimaryTrackHandler is never called here.
        if (eventId != CartEvents.reservedEvent1 && eventId == CartEvents.reservedEvent2) {
            TrackEventHandler.dispatch(event);
        }

    }


    public static void registerEventHandlers(AbsCartEngine<?, ? extends CartComponent<?>> cart) {
        if (useEventBus && cart != null) {
            EventBus eventBus = cart.getEventCenter();
            if (eventBus != null) {
                // Removes earlier handlers for both ids before registering new instances, so
                // calling this again replaces the handlers rather than adding more.
                eventBus.unregister(CartEvents.reservedEvent1);
                eventBus.unregister(CartEvents.reservedEvent2);

                eventBus.register(CartEvents.reservedEvent1, new PrimaryTrackHandler());
                eventBus.register(CartEvents.reservedEvent2, new TrackEventHandler());
            }
        }
    }

    public static void clearEventHandlers(AbsCartEngine<?, ? extends CartComponent<?>> cart) {
        if (useEventBus && cart != null) {
            EventBus eventBus = cart.getEventCenter();
            if (eventBus != null) {
                eventBus.unregister(CartEvents.reservedEvent1);
                eventBus.unregister(CartEvents.reservedEvent2);

                // Also removes handlers for reservedEvent4, which registerEventHandlers does not
                // add.
                eventBus.unregister(CartEvents.reservedEvent4);
            }
        }
    }

    public static AbstractTracker getNetListener(AbsCartEngine<?, ? extends CartComponent<?>> cart) {
        // Null when there is no cart, no track config, or the listener was never set; the two
        // getters below follow the same rule.
        return cart != null && cart.getTrackConfig() != null ? cart.getTrackConfig().getNetTrackListener() : null;
    }

    public static AbsPageTrackListener getPageListener(AbsCartEngine<?, ? extends CartComponent<?>> cart) {
        return cart != null && cart.getTrackConfig() != null ? cart.getTrackConfig().getPageTrackListener() : null;
    }

    public static CartEventListener getPerformanceListener(AbsCartEngine<?, ? extends CartComponent<?>> cart) {
        return cart != null && cart.getTrackConfig() != null ? cart.getTrackConfig().getPerformanceTrackListener() : null;
    }


   /**
    * Writes only the key's trackName; the params and cart are not logged. For example, Select-Item
    * lowercases to select-item, which has no "expo", so it is logged, while CalExposure lowercases
    * to calexposure and is skipped.
    */
   private static void logEvent(UserTrackEvent event){
        if(event==null){
            return;
        }
        UserTrackKey key=event.getTrackKey();
        if(key==null||TextUtils.isEmpty(key.trackName)){
            return;
        }

        // exposure events are not logged
        if(key.trackName.toLowerCase().contains("expo")){
            return;
        }

       LogFacade.logInfo(TAG,key.trackName);
    }

}
