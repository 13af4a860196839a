/*
 * Carries one cart event: an integer id, the engine that raised it, the activity context taken
 * from that engine, one free-form parameter and a read-only map of named parameters. An event
 * comes either from create, which sets no parameters, or from CartEventBuilder, which gathers the
 * parameter and map and copies them into a new event on build. Handlers read the event through the
 * Event getters plus getParams, getContext and getEngine. When the static $ipChange field holds an
 * IpChange, each method hands its call to ipc$dispatch and returns that result instead of running
 * its own body.
 */
package com.alibaba.android.cart.kit.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.media.CartEvents;

public class CartEvent implements Event {
    /**
     * Checked at the top of each method except the constructor; while it is null, the plain bodies
     * run.
     */
    public static transient volatile IpChange $ipChange;
    private final Context context;
    private final AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine;
    private final int eventId;
    private Object param;
    private final Map<String, Object> params;

    /**
     * The context is read from the engine at once, so a null engine here throws a
     * NullPointerException from getActivity.
     */
    private CartEvent(int i, @NonNull AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> absCartEngine, Object obj, Map<String, Object> map) {
        this.eventId = i;
        this.engine = absCartEngine;
        this.context = absCartEngine.getActivity();
        this.param = obj;
        // A null map becomes an empty map, so getParams never returns null. The unmodifiable
        // wrapper rejects put and remove calls made on the returned map.
        this.params = Collections.unmodifiableMap(map == null ? Collections.emptyMap() : map);
    }

    public static CartEvent create(int i, @NonNull AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> absCartEngine) {
        if ($ipChange instanceof IpChange) {
            return (CartEvent) $ipChange.ipc$dispatch("a.(ILcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/core/f;", new Object[]{Integer.valueOf(i), absCartEngine});
        }
        // With no parameters, getParam returns null and getParams returns an empty read-only map.
        return new CartEvent(i, absCartEngine, null, null);
    }

    @Override // com.taobao.android.trade.event.Event
    public int getEventId() {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return this.eventId;
    }

    @Override // com.taobao.android.trade.event.Event
    public Object getParam() {
        if ($ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.param;
    }

    public Map<String, Object> getParams() {
        if ($ipChange instanceof IpChange) {
            return (Map) $ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        return this.params;
    }

    public Context getContext() {
        if ($ipChange instanceof IpChange) {
            return (Context) $ipChange.ipc$dispatch("b.()Landroid/content/Context;", new Object[]{this});
        }
        return this.context;
    }

    public AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> getEngine() {
        if ($ipChange instanceof IpChange) {
            return (AbsCartEngine) $ipChange.ipc$dispatch("c.()Lcom/alibaba/android/cart/kit/core/a;", new Object[]{this});
        }
        return this.engine;
    }

    public static class CartEventBuilder {
        public static transient volatile IpChange $ipChange;
        private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine;
        /**
         * newBuilder always overwrites this default with the id it is given.
         */
        private int eventId = CartEvents.EVENT_INVALID;
        private Object param;
        /**
         * Created lazily by the first putParam or putAllParams call. It stays null if neither is
         * called, and build turns that null into an empty map.
         */
        private Map<String, Object> params;

        /**
         * Private, so builders come only from newBuilder.
         */
        private CartEventBuilder() {
        }

        public static CartEventBuilder newBuilder(int i, @NonNull AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> absCartEngine) {
            if ($ipChange instanceof IpChange) {
                return (CartEventBuilder) $ipChange.ipc$dispatch("a.(ILcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/core/f$a;", new Object[]{Integer.valueOf(i), absCartEngine});
            }
            CartEventBuilder builder = new CartEventBuilder();
            builder.eventId = i;
            builder.engine = absCartEngine;
            return builder;
        }

        /**
         * Replaces any earlier value, so the last call wins.
         */
        public CartEventBuilder setParam(@NonNull Object obj) {
            if ($ipChange instanceof IpChange) {
                return (CartEventBuilder) $ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/alibaba/android/cart/kit/core/f$a;", new Object[]{this, obj});
            }
            this.param = obj;
            return this;
        }

        /**
         * A repeated key overwrites its earlier value, as HashMap.put does.
         */
        public CartEventBuilder putParam(@NonNull String str, @NonNull Object obj) {
            if ($ipChange instanceof IpChange) {
                return (CartEventBuilder) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Lcom/alibaba/android/cart/kit/core/f$a;", new Object[]{this, str, obj});
            }
            if (this.params == null) {
                this.params = new HashMap();
            }
            this.params.put(str, obj);
            return this;
        }

        /**
         * Entries from map overwrite keys already added under the same name. Entries are copied
         * in, so later changes to map do not reach the builder.
         */
        public CartEventBuilder putAllParams(@NonNull Map<String, Object> map) {
            if ($ipChange instanceof IpChange) {
                return (CartEventBuilder) $ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/alibaba/android/cart/kit/core/f$a;", new Object[]{this, map});
            }
            if (this.params == null) {
                this.params = new HashMap();
            }
            this.params.putAll(map);
            return this;
        }

        /**
         * The single param object is passed on as is, so the event and the builder share that
         * object.
         */
        public CartEvent build() {
            if ($ipChange instanceof IpChange) {
                return (CartEvent) $ipChange.ipc$dispatch("a.()Lcom/alibaba/android/cart/kit/core/f;", new Object[]{this});
            }
            // Every build takes its own copy of the builder's map. A putParam after one build
            // therefore does not show up in events built earlier.
            return new CartEvent(this.eventId, this.engine, this.param, this.params == null ? null : new HashMap<>(this.params));
        }
    }
}
