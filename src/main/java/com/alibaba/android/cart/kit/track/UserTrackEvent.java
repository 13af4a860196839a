/*
 * A tracking event that carries the cart engine it came from, a UserTrackKey, an optional single
 * param and a read-only map of extra params. Instances come only from the nested Builder. Its two
 * factories fix the event id to CartEvents.reservedEvent2 and differ only in the useEventBus flag.
 * getContext reaches the Activity through the cart, which is what BaseTrackEventHandler checks
 * before processing.
 */
package com.alibaba.android.cart.kit.track;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.taobao.android.trade.event.Event;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.media.CartEvents;

/**
 * 打点事件体，一般会在不同的事件处理中分发。
 */
public class UserTrackEvent implements Event {
    private final int eventId;
    //事件来源的业务上下文，可从中拿到 Activity。
    private AbsCartEngine<?, ? extends CartComponent<?>> cart;

    /**
     * True only for events built through Builder.ofEventBus; Builder.of leaves it false.
     */
    public boolean isUseEventBus() {
        return useEventBus;
    }

    //打点事件的Key
    private UserTrackKey trackKey;

    //打点事件的param
    private Object param;

    //打点事件的参数
    private final Map<String, Object> params;
    private boolean useEventBus;

    private UserTrackEvent(int eventId, AbsCartEngine<?, ? extends CartComponent<?>> cart, UserTrackKey trackType, Object param, Map<String, Object> params,boolean useEventBus) {
        this.eventId = eventId;
        this.cart = cart;
        this.trackKey = trackType;
        this.param = param;
        // Substitutes an empty map for null, so getParams never returns null. The read-only
        // wrapper is a view of the builder's HashMap, so entries added through the same Builder
        // after build still show up here.
        this.params = Collections.unmodifiableMap(params == null ? Collections.<String, Object>emptyMap() : params);
        this.useEventBus = useEventBus;
    }

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public Object getParam() {
        return this.param;
    }

    public Context getContext() {
        // Null when the event has no cart; otherwise it is whatever the cart engine returns as its
        // Activity.
        return cart == null ? null : cart.getActivity();
    }

    public AbsCartEngine<?, ? extends CartComponent<?>> getCart() {
        return cart;
    }

    public UserTrackKey getTrackKey() {
        return trackKey;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public static class Builder {
        /**
         * Both factories set this again and no builder method changes it, so every built event has
         * this id.
         */
        private int eventId = CartEvents.reservedEvent2;
        private AbsCartEngine<?, ? extends CartComponent<?>> cart;
        private UserTrackKey trackKey;
        private Object param;
        private Map<String, Object> params;
        private boolean useEventBus;

        /**
         * Private, so a builder can be obtained only through of or ofEventBus.
         */
        private Builder() {
        }

        public static Builder of(@NonNull AbsCartEngine<?, ? extends CartComponent<?>> cart, @NonNull UserTrackKey trackKey) {
            Builder builder = new Builder();
            builder.eventId = CartEvents.reservedEvent2;
            builder.cart = cart;
            builder.trackKey = trackKey;
            return builder;
        }

        public static Builder ofEventBus(@NonNull AbsCartEngine<?, ? extends CartComponent<?>> cart, @NonNull UserTrackKey trackKey){
            Builder builder = new Builder();
            builder.eventId = CartEvents.reservedEvent2;
            builder.cart = cart;
            builder.trackKey = trackKey;
            // The only difference from of: the event is marked for the event bus.
            builder.useEventBus = true;
            return builder;
        }



        public Builder withParam(@NonNull Object param) {
            this.param = param;
            return this;
        }

        /**
         * Creates the map on first use; a repeated key overwrites the earlier value.
         */
        public Builder withParamEntry(@NonNull String key, @NonNull Object value) {
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * Copies the entries into the builder's own map, so later changes to the caller's map are
         * not seen. Keys that are already present are overwritten.
         */
        public Builder withParams(@NonNull Map<String, ? extends Object> params) {
            if (this.params == null) {
                this.params = new HashMap<String, Object>();
            }
            this.params.putAll(params);
            return this;
        }

        public UserTrackEvent build() {
            // If no param entries were added, params is still null here and the constructor turns
            // it into an empty map.
            return new UserTrackEvent(eventId, cart, trackKey, param, params,useEventBus);
        }
    }
}
